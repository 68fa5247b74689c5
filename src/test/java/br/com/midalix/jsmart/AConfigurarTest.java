/*
 * Drives the AConfigurar screen under Robolectric. preencher fills the server, terminal and
 * fixed-table fields and presses save. Each test then checks whether the screen finished, what
 * configs.json holds and what the static fields of pub now carry. Because pub is static and
 * outlives a single test, a test that expects a field to stay empty clears it first.
 */
package br.com.midalix.jsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AConfigurarTest {

    private AConfigurar preencher(String servidor, String terminal, String mesaFixa) {
        ActivityController<AConfigurar> tela = Robolectric.buildActivity(AConfigurar.class).setup();
        AConfigurar a = tela.get();
        ((EditText) a.findViewById(R.id.editCfgServidor)).setText(servidor);
        ((EditText) a.findViewById(R.id.editCfgMesa)).setText(terminal);
        ((EditText) a.findViewById(R.id.editCfgMesaFixa)).setText(mesaFixa);
        // Saving runs inside the click itself, so the caller can inspect files and fields as soon
        // as this returns.
        a.findViewById(R.id.bCfgGravar).performClick();
        return a;
    }

    @Test
    public void gravarSalvaConfigsJsonEPub() throws Exception {
        // The padded server comes back trimmed, and terminal "007" is stored as "7" with its
        // leading zeros dropped.
        AConfigurar a = preencher(" http://127.0.0.1:8080 ", "007", "12");
        assertTrue(a.isFinishing());
        JSONObject configs = new JSONObject(pub.LerArquivo(a, "configs.json"));
        assertEquals("http://127.0.0.1:8080", configs.getString("servidor"));
        assertEquals("7", configs.getString("mesa"));
        assertEquals("12", configs.getString("mesa_fixa"));
        assertEquals("http://127.0.0.1:8080", pub.servidor);
        assertEquals("7", pub.mesa);
        assertEquals("12", pub.mesaFixa);
    }

    @Test
    public void terminalVazioERecusado() {
        // Cleared here so the check below proves the refused save wrote nothing, rather than
        // seeing a "7" left behind by another test.
        pub.mesa = "";
        AConfigurar a = preencher("http://127.0.0.1:8080", "", "");
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.config_terminal_required),
                ((EditText) a.findViewById(R.id.editCfgMesa)).getError().toString());
        // An empty read means configs.json was never written.
        assertEquals("", pub.LerArquivo(a, "configs.json"));
        assertEquals("", pub.mesa);
    }
}
