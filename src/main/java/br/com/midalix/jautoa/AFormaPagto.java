/*
 * Asks how the order will be paid. Each button stores a one-letter code in pub.formap and closes:
 * C for credit, D for debit, X for PIX, M for cash and N for cancel. The caller reads that code
 * after the screen returns. The amount due comes from pub.TotalizarPedido. The cash button is
 * shown only when pub.usaroperador is set.
 */
package br.com.midalix.jautoa;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jsmart.pub;

public class AFormaPagto extends AppCompatActivity {

    private Button bdinheiro, bdebito, bcredito, bpix, bcancelar;
    private TextView tapagar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.lformapagto);

        tapagar = findViewById(R.id.tFormaTotal);

        tapagar.setText("A PAGAR R$ "+pub.Formata(pub.TotalizarPedido(),"###,##0.00"));


        bcredito = findViewById(R.id.bCredito);
        bcredito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pub.formap = "C";
                finish();
            }
        });
        bdebito = findViewById(R.id.bDebito);
        bdebito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pub.formap = "D";
                finish();
            }
        });
        bpix = findViewById(R.id.bPIX);
        bpix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pub.formap = "X";
                finish();
            }
        });
        bdinheiro = findViewById(R.id.bDinheiro);
        // INVISIBLE hides the cash button but keeps its space in the layout, so the other buttons
        // do not shift.
        if (!pub.usaroperador) bdinheiro.setVisibility(View.INVISIBLE);
        bdinheiro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pub.formap = "M";
                finish();
            }
        });
        bcancelar = findViewById(R.id.bFormaCancelar);
        bcancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pub.formap = "N";
                finish();
            }
        });

    }

    /**
     * Only hands the result on to the superclass; this screen does nothing with results itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
