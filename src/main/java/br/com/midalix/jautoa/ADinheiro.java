/*
 * Takes the amount tendered for the payment type chosen in pub.formap, with the order total as the
 * default. Tapping the change label shows the change. Saving adds a pagtos entry for the amount
 * applied to the order and adds that amount to pub.pago. The title is chosen from the codes M, D,
 * C and X; any other code leaves the layout's title.
 */
package br.com.midalix.jautoa;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jsmart.pagtos;
import br.com.midalix.jsmart.pub;

public class ADinheiro  extends AppCompatActivity {

    private Button bgravar;
    private TextView tvalor, ttroco, ttitulo;
    private EditText epago;
    private double apagar = 0, pago = 0, troco = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.ldinheiro);

        tvalor = findViewById(R.id.tDinValor);
        ttroco = findViewById(R.id.tDinTroco);
        ttitulo = findViewById(R.id.tDinTitulo);
        ttroco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here a shortfall is shown as zero change.
                try { pago = Double.parseDouble(epago.getText().toString().replace(",",".")); }
                catch (NumberFormatException e) { pub.Aviso(ADinheiro.this, "Valor pago inválido."); return; }
                troco = pago - apagar;
                if (troco < 0) troco = 0;
                ttroco.setText(pub.Formata(troco,"###,##0.00"));
            }
        });
        epago = findViewById(R.id.eDinPago);
        bgravar = findViewById(R.id.bDinGravar);
        bgravar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try { pago = Double.parseDouble(epago.getText().toString().replace(",",".")); }
                catch (NumberFormatException e) { pub.Aviso(ADinheiro.this, "Valor pago inválido."); return; }
                // When too much is tendered, the change is subtracted, so the amount applied
                // equals the total. For example, 70.00 against 50.00 records 50.00. When too
                // little is tendered, the negative difference is shown, change is set to 0, and
                // the partial amount is recorded: 30.00 against 50.00 records 30.00.
                troco = pago - apagar;
                if (troco < 0) {
                    ttroco.setText(pub.Formata(troco,"###,##0.00"));
                    troco = 0;
                }
                pago = pago - troco;
                pagtos p = new pagtos();
                p.tipo = pub.formap;
                p.valor = pago;
                pub.pagamentos.add(p);
                pub.pago += pago;
                finish();
            }
        });

        apagar = pub.TotalizarPedido();
        tvalor.setText(pub.Formata(apagar,"###,##0.00"));
        // The prefill uses the SQL number format, so it holds a dot decimal that the parse
        // handlers read back directly.
        epago.setText(pub.FormataSQL(apagar,"0.00"));
        if (pub.formap.equals("M")) ttitulo.setText("PAGAMENTO EM DINHEIRO");
        if (pub.formap.equals("D")) ttitulo.setText("PAGAMENTO EM C.DÉBITO");
        if (pub.formap.equals("C")) ttitulo.setText("PAGAMENTO EM C.CRÉDITO");
        if (pub.formap.equals("X")) ttitulo.setText("PAGAMENTO EM PIX");

    }

}
