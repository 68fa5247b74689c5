/*
 * Checks the cash screen against an order of three units at 14,10, which makes 42,30 due. Clicking
 * the change label recomputes the change from the paid field. Bad input either shows an alert or
 * blocks saving, and a valid save records one payment in pub.
 */
package br.com.midalix.jsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ADinheiroTest {
    @Test
    public void trocoERegistroLimitadoAoDevido() {
        // All static order and payment state is reset because ADinheiro takes its due amount from
        // these fields when it opens.
        pub.pedidoaberto = new ArrayList<>();
        pub.pagamentos = new ArrayList<>();
        pub.pago = 0d;
        pub.formap = "M";
        pedido p = new pedido();
        p.preco = 14.10;
        p.qtde = 3;
        pub.pedidoaberto.add(p);
        ADinheiro tela = Robolectric.buildActivity(ADinheiro.class).setup().get();
        EditText pago = tela.findViewById(R.id.eDinPago);
        TextView troco = tela.findViewById(R.id.tDinTroco);
        assertEquals("42,30", ((TextView) tela.findViewById(R.id.tDinValor)).getText().toString());
        // The label shows the amount with a decimal comma, while the editable field is prefilled
        // with a dot.
        assertEquals("42.30", pago.getText().toString());

        pago.setText("");
        troco.performClick();
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Valor pago inválido.", ((TextView) aviso.findViewById(android.R.id.message)).getText().toString());
        pago.setText("abc");
        tela.findViewById(R.id.bDinGravar).performClick();
        assertFalse(tela.isFinishing());
        assertTrue(pub.pagamentos.isEmpty());

        pago.setText("30");
        troco.performClick();
        // Paying 30 against 42,30 gives change 0,00 rather than a negative value.
        assertEquals("0,00", troco.getText().toString());
        pago.setText("50,5");
        troco.performClick();
        // 50,5 minus 42,30 gives 8,20, so the comma is accepted as the decimal separator.
        assertEquals("8,20", troco.getText().toString());
        tela.findViewById(R.id.bDinGravar).performClick();

        assertTrue(tela.isFinishing());
        assertEquals(1, pub.pagamentos.size());
        assertEquals("M", pub.pagamentos.get(0).tipo);
        // The recorded payment is capped at the 42,30 due, not the 50,50 handed over.
        assertEquals(42.30, pub.pagamentos.get(0).valor, 0.001);
        assertEquals(42.30, pub.pago, 0.001);
    }
}
