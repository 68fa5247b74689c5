/*
 * Tests the screen that links a scanned QR code to a comanda number and a table, using rows of the
 * atendimento table on the test server. The QR arrives as an intent extra. On saving, the screen
 * stores the link and returns the QR and the table number as its result. Each test first deletes
 * the rows it touches, so reruns start from the same state.
 */
package br.com.midalix.jsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AAbrirCartaoTest extends ServidorTeste {

    private aAbrirCartao abrir(String qr) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), aAbrirCartao.class)
                .putExtra(aAbrirCartao.EXTRA_QR_CODE, qr);
        return Robolectric.buildActivity(aAbrirCartao.class, intent).setup().get();
    }

    private static JSONObject comanda(String qr) throws Exception {
        // Reads the first row for the QR; getJSONObject(0) throws if there is none, so a missing
        // row fails the test.
        return new JSONArray(pub.APILer("SELECT Codigo, Ativo, Obs FROM atendimento WHERE UID = '" + qr + "';"))
                .getJSONObject(0);
    }

    @Test
    public void novaComandaGravadaComQrEMesa() throws Exception {
        // Removes both the card code and the QR, so the row checked below can only come from this
        // save.
        exec("DELETE FROM atendimento WHERE Codigo = '000021' OR UID = 'QR-NOVO-21';");
        aAbrirCartao tela = abrir("QR-NOVO-21");
        ((EditText) tela.findViewById(R.id.eVincCartaoNo)).setText("21");
        ((EditText) tela.findViewById(R.id.eVincMesaNo)).setText("07");
        tela.findViewById(R.id.bVincCartaoGravar).performClick();

        assertTrue(tela.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        Intent resultado = shadowOf(tela).getResultIntent();
        assertEquals("QR-NOVO-21", resultado.getStringExtra(aAbrirCartao.EXTRA_QR_CODE));
        // Typed 21 and 07 come back as code 000021, padded to six digits, and table 7, without the
        // leading zero; the table also goes into Obs.
        assertEquals("7", resultado.getStringExtra(aAbrirCartao.EXTRA_TABLE_NUMBER));
        JSONObject linha = comanda("QR-NOVO-21");
        assertEquals("000021", linha.getString("Codigo"));
        assertEquals("1", linha.getString("Ativo"));
        assertEquals("(Mesa 7)", linha.getString("Obs"));
    }

    @Test
    public void qrJaVinculadoAOutraComandaERecusado() throws Exception {
        exec("DELETE FROM atendimento WHERE Codigo IN ('000030', '000031') OR UID = 'QR-DISPUTA';");
        aAbrirCartao tela = abrir("QR-DISPUTA");
        ((EditText) tela.findViewById(R.id.eVincCartaoNo)).setText("30");
        ((EditText) tela.findViewById(R.id.eVincMesaNo)).setText("3");
        // Another terminal links the same QR to comanda 31 before this one saves.
        exec("INSERT INTO atendimento (Codigo, Tipo, Ativo, Obs, UID) VALUES ('000031', 'C', 1, '(Mesa 1)', 'QR-DISPUTA');");
        // The QR is checked against the table when saving, so the row inserted after the form was
        // filled makes the save fail.
        tela.findViewById(R.id.bVincCartaoGravar).performClick();

        assertFalse(tela.isFinishing());
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tela.getString(R.string.comanda_qr_in_use),
                ((TextView) aviso.findViewById(android.R.id.message)).getText().toString());
        // The other terminal's link survives, and the QR still points to 000031.
        assertEquals("000031", comanda("QR-DISPUTA").getString("Codigo"));
    }

    @Test
    public void mesaFixaSubstituiADigitada() throws Exception {
        exec("DELETE FROM atendimento WHERE Codigo = '000040' OR UID = 'QR-FIXA';");
        // With a fixed table set, the table row is hidden and any typed number is replaced by 9.
        pub.mesaFixa = "9";
        aAbrirCartao tela = abrir("QR-FIXA");
        assertEquals(View.GONE, tela.findViewById(R.id.lVincMesa).getVisibility());
        ((EditText) tela.findViewById(R.id.eVincCartaoNo)).setText("40");
        ((EditText) tela.findViewById(R.id.eVincMesaNo)).setText("5");
        tela.findViewById(R.id.bVincCartaoGravar).performClick();

        assertEquals("9", shadowOf(tela).getResultIntent().getStringExtra(aAbrirCartao.EXTRA_TABLE_NUMBER));
        assertEquals("(Mesa 9)", comanda("QR-FIXA").getString("Obs"));
    }
}
