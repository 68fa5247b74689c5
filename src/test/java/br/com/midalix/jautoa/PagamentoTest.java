/*
 * Walks one cash sale through the payment screens. Each screen is started by its own intent, and
 * they share state only through the static fields of pub: the order items, the chosen payment
 * form, the payments list, the amount paid and the confirmation flag. The form screen sets the
 * method; the cash screen checks the amount handed over, shows the change and records the payment;
 * the confirmation screen lets items be removed before saving.
 */
package br.com.midalix.jautoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.midalix.jsmart.pedido;
import br.com.midalix.jsmart.pub;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The other version's payment screens, each started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class PagamentoTest {

    private static <T extends Activity> T abrir(Class<T> tela) {
        return Robolectric.buildActivity(tela, new Intent(RuntimeEnvironment.getApplication(), tela)).setup().get();
    }

    private static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    /**
     * Appends an item numbered after the last one, so items are numbered 1, 2, and so on, in the
     * order added.
     */
    private static void item(String descricao, double preco, int qtde) {
        pedido p = new pedido();
        p.item = pub.pedidoaberto.size() + 1;
        p.descricao = descricao;
        p.preco = preco;
        p.qtde = qtde;
        p.obs = "";
        pub.pedidoaberto.add(p);
    }

    @Test
    public void formaDinheiroComTrocoEConfirmacao() {
        // pub holds static state, so each list and flag is reset before the order is built; the
        // total is 2 x 25.90 + 6.00 = 57.80.
        pub.pedidoaberto = new ArrayList<>();
        pub.pagamentos = new ArrayList<>();
        pub.pago = 0;
        pub.pedconfirmado = false;
        item("X-Burger", 25.90, 2);
        item("Refrigerante lata", 6.00, 1);

        // Without the operator setting the cash button is hidden; the screen is then opened again
        // with the setting on.
        pub.usaroperador = false;
        assertEquals(View.INVISIBLE, abrir(AFormaPagto.class).findViewById(R.id.bDinheiro).getVisibility());
        pub.usaroperador = true;
        AFormaPagto forma = abrir(AFormaPagto.class);
        assertEquals("A PAGAR R$ 57,80", texto(forma, R.id.tFormaTotal));
        forma.findViewById(R.id.bDinheiro).performClick();
        assertEquals("M", pub.formap);
        assertTrue(forma.isFinishing());

        ADinheiro dinheiro = abrir(ADinheiro.class);
        assertEquals("PAGAMENTO EM DINHEIRO", texto(dinheiro, R.id.tDinTitulo));
        ((EditText) dinheiro.findViewById(R.id.eDinPago)).setText("");
        // Clicking the change text recalculates it, and an empty amount is reported as invalid.
        dinheiro.findViewById(R.id.tDinTroco).performClick();
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Valor pago inválido.", ((TextView) aviso.findViewById(android.R.id.message)).getText().toString());
        ((EditText) dinheiro.findViewById(R.id.eDinPago)).setText("abc");
        // A non-numeric amount cannot be saved: the screen stays and no payment is added.
        dinheiro.findViewById(R.id.bDinGravar).performClick();
        assertFalse(dinheiro.isFinishing());
        assertTrue(pub.pagamentos.isEmpty());
        ((EditText) dinheiro.findViewById(R.id.eDinPago)).setText("100");
        dinheiro.findViewById(R.id.tDinTroco).performClick();
        // The change is 100 - 57.80 = 42.20, shown with a decimal comma.
        assertEquals("42,20", texto(dinheiro, R.id.tDinTroco));
        dinheiro.findViewById(R.id.bDinGravar).performClick();
        assertTrue(dinheiro.isFinishing());
        // The payment is recorded at the amount due, 57.80, not the 100 handed over.
        assertEquals(57.80, pub.pago, 0.001);
        assertEquals("M", pub.pagamentos.get(0).tipo);
        assertEquals(57.80, pub.pagamentos.get(0).valor, 0.001);

        AConfirmarPedido confirmar = abrir(AConfirmarPedido.class);
        assertEquals("R$ 57,80", texto(confirmar, R.id.tConTotal));
        ListView lista = confirmar.findViewById(R.id.listaConfPed);
        // Clicking the first row removes X-Burger; the remaining item is renumbered to 1 and the
        // total drops to 6,00.
        lista.performItemClick(null, 0, 0);
        assertEquals(1, pub.pedidoaberto.size());
        assertEquals("Refrigerante lata", pub.pedidoaberto.get(0).descricao);
        assertEquals(1, pub.pedidoaberto.get(0).item);
        assertEquals("R$ 6,00", texto(confirmar, R.id.tConTotal));
        confirmar.findViewById(R.id.bConfPedGravar).performClick();
        assertTrue(pub.pedconfirmado);
        assertTrue(confirmar.isFinishing());
    }
}
