/*
 * Lets the user pick how the order will be paid and shows the amount due from pub.TotalizarPedido.
 * Each button stores a one-letter code in the shared pub.formap and closes the screen. No result
 * intent is set, so the choice reaches the rest of the app only through that field.
 */
package br.com.midalix.jsmart;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AFormaPagto extends AppCompatActivity {

    private TextView tapagar;
    private Button bcredito,bdebito,bpix,bdinheiro,bcancelar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lformapagto);

        tapagar = findViewById(R.id.tFormaTotal);
        // The total is computed once, when the screen opens.
        tapagar.setText("A PAGAR R$ "+pub.Formata(pub.TotalizarPedido(),"###,##0.00"));
        bcredito = findViewById(R.id.bCredito);
        bcredito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The credit button stores C; the debit, PIX and cash buttons below store D, X and
                // M.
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
                // Cancelling is also reported through pub.formap, as N, so the previous choice is
                // overwritten rather than left in place.
                pub.formap = "N";
                finish();
            }
        });
    }
    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
