/*
 * Edits the terminal's connection and TEF settings, which are kept in pub static fields. On open,
 * the fields are filled from pub. Saving copies them back into pub and also writes them as one
 * JSON object to configs.json. A long press on the SiTEF field fills the TEF fields from the
 * tefsitef table row for the terminal number typed.
 */
package br.com.midalix.jautoa;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jsmart.Sql;
import br.com.midalix.jsmart.pub;

public class AConfigurar extends AppCompatActivity {

    private EditText eservidor, emesa, esitef, eidterm, etoken, eidempresa, eidoperador;
    private CheckBox coperador, copcoes, cpix;
    private Button bgravar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.lconfigurar);

        eservidor = findViewById(R.id.editCfgServidor);
        emesa = findViewById(R.id.editCfgMesa);
        esitef = findViewById(R.id.eCfgSiTEF);
        //longclick
        esitef.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ChecarSiTEF();
                // Returning false leaves the long press unconsumed, so the platform's default
                // long-press handling still runs after the lookup.
                return false;
            }
        });
        eidterm = findViewById(R.id.eCfgIdTerm);
        etoken = findViewById(R.id.eCfgToken);
        eidempresa = findViewById(R.id.eCfgIdEmpresa);
        eidoperador = findViewById(R.id.eCfgIdOperador);
        coperador = findViewById(R.id.cCfgUsarOperador);
        copcoes = findViewById(R.id.cCfgOpcao);
        cpix = findViewById(R.id.cCfgPix);
        bgravar = findViewById(R.id.bCfgGravar);
        bgravar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A terminal number below 1 blocks saving; nothing is copied to pub or written to
                // the file.
                if (Integer.parseInt(emesa.getText().toString()) < 1) {
                    pub.Aviso(AConfigurar.this,"Terminal não pode ser ZERO...");
                    return;
                }

                pub.servidor = String.valueOf(eservidor.getText());
                pub.mesa = String.valueOf(emesa.getText());
                pub.usaroperador = coperador.isChecked();
                pub.opcoes = copcoes.isChecked();
                pub.pixseparado = cpix.isChecked();

                pub.endsitef = esitef.getText().toString().trim();
                pub.idterm = eidterm.getText().toString().trim();
                pub.token = etoken.getText().toString().trim();
                pub.idempresa = eidempresa.getText().toString().trim();
                pub.idoperador = eidoperador.getText().toString().trim();

                // The three check boxes are written as the quoted strings "true" or "false", not
                // as JSON booleans.
                String s = "{ \"servidor\" : \""+pub.servidor+"\", \"mesa\" : \""+pub.mesa+"\", \"operador\" : \""+pub.usaroperador+"\", \"opcoes\" : \""+pub.opcoes+"\", \"pix\" : \""+pub.pixseparado+"\","+
                        "\"sitef\" : \""+pub.endsitef+"\", \"idterm\" : \""+pub.idterm+"\", \"token\" : \""+pub.token+"\", \"idempresa\" : \""+pub.idempresa+"\", \"idoperador\" : \""+pub.idoperador+"\""+
                        "  }";
                pub.GravarArquivo(getApplicationContext(),"configs.json",s);

                finish();
            }
        });

        // Filling the fields from pub comes after the listeners are set. These calls only set text
        // and checks, so they trigger none of the handlers.
        eservidor.setText(pub.servidor);
        emesa.setText(pub.mesa);
        coperador.setChecked(pub.usaroperador);
        copcoes.setChecked(pub.opcoes);
        cpix.setChecked(pub.pixseparado);

        esitef.setText(pub.endsitef);
        eidterm.setText(pub.idterm);
        etoken.setText(pub.token);
        eidempresa.setText(pub.idempresa);
        eidoperador.setText(pub.idoperador);
    }

    /**
     * Looks up the typed terminal number in tefsitef and copies four columns into the SiTEF,
     * terminal id, token and company id fields. The operator id field is not touched. An empty
     * terminal field returns without any message. A failed query or a missing row shows a message
     * and leaves the fields as they were.
     */
    private void ChecarSiTEF() {
        try {
            String texto = emesa.getText().toString().trim();
            if (texto.isEmpty()) return;
            int terminal = Integer.parseInt(texto);
            Sql tef = new Sql("SELECT * FROM tefsitef WHERE Terminal = "+terminal+";");
            if (!tef.OK()) { pub.Aviso(AConfigurar.this,tef.Erro()); tef.Dispose(); return; }
            if (tef.Vazio() || tef.Tam() < 1) { pub.Aviso(AConfigurar.this,"Sem configuração de TEF para o Terminal informado..."); tef.Dispose(); return; }
            esitef.setText(tef.Texto("IpServidor"));
            eidterm.setText(tef.Texto("IdTerminal"));
            etoken.setText(tef.Texto("TkRegistro"));
            eidempresa.setText(tef.Texto("IdEmpresa"));
            tef.Dispose();
        }
        catch (Exception e) { pub.Aviso(AConfigurar.this,e.getMessage()); }
    }

}
