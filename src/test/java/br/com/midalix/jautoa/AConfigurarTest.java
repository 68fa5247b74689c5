/*
 * Exercises the configuration screen in three ways: filling the terminal's payment settings by a
 * long click on the SiTEF field and saving them to configs.json, then the two cases where input is
 * refused. The saved file is read back with pub.LerArquivo, and the same values are checked on the
 * static fields of pub, which the screen updates when it saves.
 */
package br.com.midalix.jautoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import br.com.midalix.jsmart.ServidorTeste;
import br.com.midalix.jsmart.pub;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AConfigurarTest extends ServidorTeste {

    private static AConfigurar abrir() {
        return Robolectric.buildActivity(AConfigurar.class,
                new Intent(RuntimeEnvironment.getApplication(), AConfigurar.class)).setup().get();
    }

    private static EditText campo(AConfigurar tela, int id) {
        return tela.findViewById(id);
    }

    @Test
    public void siTEFDoTerminalEGravar() throws Exception {
        AConfigurar tela = abrir();
        campo(tela, R.id.editCfgMesa).setText("1");
        // The long click looks up terminal 1's TEF settings and fills the address, terminal id,
        // token and company id fields.
        campo(tela, R.id.eCfgSiTEF).performLongClick();
        assertEquals("127.0.0.1", campo(tela, R.id.eCfgSiTEF).getText().toString());
        assertEquals("SE000001", campo(tela, R.id.eCfgIdTerm).getText().toString());
        assertEquals("TK-0001-TERM", campo(tela, R.id.eCfgToken).getText().toString());
        assertEquals("00000000", campo(tela, R.id.eCfgIdEmpresa).getText().toString());
        campo(tela, R.id.eCfgIdOperador).setText("42");
        ((CheckBox) tela.findViewById(R.id.cCfgUsarOperador)).setChecked(true);
        // Saving after setting an operator id and ticking the operator box; the screen should
        // close.
        tela.findViewById(R.id.bCfgGravar).performClick();

        assertTrue(tela.isFinishing());
        JSONObject configs = new JSONObject(pub.LerArquivo(tela, "configs.json"));
        // The server address written is the one the test run supplies through the jsmart.servidor
        // property.
        assertEquals(System.getProperty("jsmart.servidor"), configs.getString("servidor"));
        assertEquals("1", configs.getString("mesa"));
        // Flags are compared as text: true for the ticked operator box, false for pix, which this
        // test leaves untouched.
        assertEquals("true", configs.getString("operador"));
        assertEquals("false", configs.getString("pix"));
        assertEquals("SE000001", configs.getString("idterm"));
        assertEquals("42", configs.getString("idoperador"));
        assertTrue(pub.usaroperador);
        assertEquals("127.0.0.1", pub.endsitef);
        assertEquals("TK-0001-TERM", pub.token);
    }

    @Test
    public void terminalZeroERecusado() {
        AConfigurar tela = abrir();
        campo(tela, R.id.editCfgMesa).setText("0");
        // Terminal zero is refused before anything is written: the warning shows, the screen
        // stays, configs.json reads back empty and pub.mesa keeps its earlier value 1.
        tela.findViewById(R.id.bCfgGravar).performClick();
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Terminal não pode ser ZERO...",
                ((TextView) aviso.findViewById(android.R.id.message)).getText().toString());
        assertFalse(tela.isFinishing());
        assertEquals("", pub.LerArquivo(tela, "configs.json"));
        assertEquals("1", pub.mesa);
    }

    @Test
    public void terminalSemSiTEFMostraAviso() {
        AConfigurar tela = abrir();
        campo(tela, R.id.editCfgMesa).setText("3");
        campo(tela, R.id.eCfgSiTEF).setText("10.0.0.9");
        campo(tela, R.id.eCfgToken).setText("TK-ANTIGO");
        // Terminal 3 has no TEF entry, so the lookup warns and leaves the typed address and token
        // as they were.
        campo(tela, R.id.eCfgSiTEF).performLongClick();
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sem configuração de TEF para o Terminal informado...",
                ((TextView) aviso.findViewById(android.R.id.message)).getText().toString());
        assertEquals("10.0.0.9", campo(tela, R.id.eCfgSiTEF).getText().toString());
        assertEquals("TK-ANTIGO", campo(tela, R.id.eCfgToken).getText().toString());
    }
}
