/*
 * Takes a cash payment for the current order total. The amount to pay comes from
 * pub.TotalizarPedido, and the paid field starts at that total. Saving records a pagtos entry with
 * the type in pub.formap, adds it to pub.pagamentos and pub.pago, and closes the screen.
 */
package br.com.midalix.jsmart;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ADinheiro extends AppCompatActivity {

    private TextView tvalor,ttroco;
    private EditText epago;
    private Button bgravar;

    private double apagar=0d,pago=0d,troco = 0d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ldinheiro);

        tvalor = findViewById(R.id.tDinValor);
        ttroco = findViewById(R.id.tDinTroco);
        // This listener is set before epago is assigned, which works because it can only run after
        // onCreate has finished.
        ttroco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepts a comma as the decimal separator; text that is not a number is refused.
                try { pago = Double.parseDouble(epago.getText().toString().replace(",",".")); }
                catch (NumberFormatException e) { pub.Aviso(ADinheiro.this, "Valor pago inválido."); return; }
                troco = 0d;
                // Any excess over the amount due becomes change, and the recorded payment is
                // capped at the total. For example, due 37.50 and paid 50.00 gives change 12.50
                // and a payment of 37.50. A smaller amount is kept as a partial payment with zero
                // change.
                if(pago > apagar){
                    troco = pago - apagar;
                    pago = apagar;
                }
                ttroco.setText(pub.Formata(troco,"###,##0.00"));
            }
        });
        epago = findViewById(R.id.eDinPago);
        bgravar = findViewById(R.id.bDinGravar);
        bgravar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the calculation from tapping the change label so the saved value matches
                // the current field text.
                try { pago = Double.parseDouble(epago.getText().toString().replace(",",".")); }
                catch (NumberFormatException e) { pub.Aviso(ADinheiro.this, "Valor pago inválido."); return; }
                troco = 0d;
                if(pago > apagar){
                    troco = pago - apagar;
                    pago = apagar;
                }
                ttroco.setText(pub.Formata(troco,"###,##0.00"));
                pagtos pgto = new pagtos();
                pgto.tipo = pub.formap;
                pgto.valor = pago;

                pub.pagamentos.add(pgto);
                pub.pago+=pago;

                finish();
            }
        });
        apagar = pub.TotalizarPedido();
        tvalor.setText(pub.Formata(apagar,"###,##0.00"));
        epago.setText(pub.FormataSQL(apagar,"0.00"));


    }
}
