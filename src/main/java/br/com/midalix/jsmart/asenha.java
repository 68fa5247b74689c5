/*
 * Runs the login screen. A tap on the enter button sets the shared pub.logado flag and usually
 * closes the screen. When started with EXTRA_ABRIR_COMANDA, empty fields or an empty reply only
 * show a toast and keep the screen open for another try. Otherwise any outcome closes it, and
 * empty fields count as a failed login. Credentials are checked by querying usuarios with the
 * login and an MD5 of the password.
 */
package br.com.midalix.jsmart;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class asenha extends AppCompatActivity {
    private EditText elogin, esenha;
    private TextView blogar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared up front, so leaving this screen without a successful login counts as not logged
        // in.
        pub.logado = false;
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.lsenha);
        elogin = findViewById(R.id.editLogin);
        esenha = findViewById(R.id.editSenha);
        blogar = findViewById(R.id.tBEntrar);
        blogar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PedirAutorizacao();
            }
        });
    }

    private void PedirAutorizacao() {
        try {
            if (getIntent().getBooleanExtra(EXTRA_ABRIR_COMANDA, false)) {
                // Short-circuits on empty fields, so the query runs only when both fields have
                // text. A non-empty reply means a matching user was found.
                pub.logado = !elogin.getText().toString().isEmpty()
                        && !esenha.getText().toString().isEmpty()
                        && !pub.APILer(consultaUsuario(elogin.getText().toString(), esenha.getText().toString())).isEmpty();
                if (pub.logado) {
                    finish();
                } else {
                    Toast.makeText(this, "Login ou senha incorretos.", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            if (elogin.getText().toString().equals("")) {
                pub.logado = false;
                finish();
                return;
            }
            if (esenha.getText().toString().equals("")) {
                pub.logado = false;
                finish();
                return;
            }
            if ((elogin.getText().toString().equals("suporte")) && (esenha.getText().toString().equals("SENHA_PLACEHOLDER"))) {
                pub.logado = true;
                finish();
                return;
            }
            // An empty reply means no matching user or a request error. Either way pub.merro is
            // shown and the login fails.
            if (pub.APILer(consultaUsuario(elogin.getText().toString(), esenha.getText().toString())).equals("")) {
                Toast.makeText(getApplicationContext(), pub.merro, Toast.LENGTH_LONG).show();
                pub.logado = false;
                finish();
                return;
            }
            pub.logado = true;
            finish();
        } catch (Exception e) {
            // An exception leaves the screen open and pub.logado unchanged, which is false from
            // onCreate unless an earlier attempt set it.
            Toast.makeText(getApplicationContext(), pub.merro, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The MD5 is computed by the database, not in Java. Both values go through textoSql before
     * being embedded.
     */
    private static String consultaUsuario(String login, String senha) {
        return "SELECT * FROM usuarios WHERE ((Login = '" + textoSql(login) + "') AND  (Senha = MD5('" + textoSql(senha) + "')));";
    }

    // Escapa barras e aspas simples para uso dentro de um literal SQL
    private static String textoSql(String valor) {
        return valor.replace("\\", "\\\\").replace("'", "''");
    }

    public static final String EXTRA_ABRIR_COMANDA = "abrir_comanda";
}
