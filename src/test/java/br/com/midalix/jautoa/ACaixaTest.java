/*
 * Drives the cash-register screen under Robolectric against the test server that ServidorTeste
 * provides, and checks its effects by querying the caixaturno table through pub.APILer. The single
 * test walks a whole session: a rejected entry that writes nothing, then a valid entry that
 * records three movements, then the closing report and its confirmation. Prints are captured as
 * files in a folder under target, chosen through the plugpag.impressora system property, so a
 * report can be counted and matched byte for byte. The server address in pub.servidor is broken
 * for one confirmation and restored before any further query.
 */
package br.com.midalix.jautoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.midalix.jsmart.ServidorTeste;
import br.com.midalix.jsmart.pub;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ACaixaTest extends ServidorTeste {

    /**
     * setup() takes the activity through create, start and resume, so its views and its startup
     * side effects, such as the session id, exist when it returns.
     */
    private static ACaixa abrir() {
        return Robolectric.buildActivity(ACaixa.class,
                new Intent(RuntimeEnvironment.getApplication(), ACaixa.class)).setup().get();
    }

    private static void digitar(ACaixa caixa, int campo, String valor) {
        ((EditText) caixa.findViewById(campo)).setText(valor);
    }

    private static JSONArray linhas(String sql) throws Exception {
        String dados = pub.APILer(sql);
        // A query with no rows can come back as an empty string, which JSONArray cannot parse, so
        // it is read as an empty array; the zero-length checks below rely on this.
        return new JSONArray(dados.isEmpty() ? "[]" : dados);
    }

    /** Empties the printer folder and sends the next prints there. */
    private static File impressora(String nome) {
        File pasta = new File("target", nome);
        if (pasta.exists()) for (File f : pasta.listFiles()) f.delete();
        System.setProperty("plugpag.impressora", pasta.getPath());
        return pasta;
    }

    /**
     * Wraps the checked exception so the method can be called inside the anyMatch lambda below,
     * which cannot throw checked exceptions.
     */
    private static byte[] ler(File arquivo) {
        try {
            return Files.readAllBytes(arquivo.toPath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void movimentosEFechamentoDoCaixa() throws Exception {
        File impressora = impressora("impressora-caixa");
        // Cleared so the value read right after opening is the one the screen itself assigned.
        pub.uidsessao = "";
        ACaixa caixa = abrir();
        String sessao = pub.uidsessao;
        assertTrue(sessao, sessao.startsWith("T01"));
        // SQL tail shared by every query below, limiting rows to this session.
        String daSessao = " FROM caixaturno WHERE UID = '" + sessao + "'";

        digitar(caixa, R.id.eCxaAbertura, "100");
        digitar(caixa, R.id.eCxaAbastecimento, "50");
        // One bad field among two valid ones: the screen must report the parse error and write
        // none of the three movements.
        digitar(caixa, R.id.eCxaRetirada, "abc");
        caixa.findViewById(R.id.bCxaEfetuar).performClick();
        AlertDialog erro = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("For input string: \"abc\"",
                ((TextView) erro.findViewById(android.R.id.message)).getText().toString());
        assertFalse(caixa.isFinishing());
        assertEquals(0, linhas("SELECT Id" + daSessao + ";").length());

        digitar(caixa, R.id.eCxaRetirada, "30");
        caixa.findViewById(R.id.bCxaEfetuar).performClick();
        assertTrue(caixa.isFinishing());
        // Expected rows in insertion order: opening 100 and supply 50 as entries, withdrawal 30 as
        // an exit, none closed yet; the balance is 100 + 50 - 30 = 120.
        JSONArray movimentos = linhas("SELECT Movto, Entrada, Saida, Fechado" + daSessao + " ORDER BY Id;");
        assertEquals(3, movimentos.length());
        String[][] esperados = {{"XAB", "100.00", "0.00"}, {"XEN", "50.00", "0.00"}, {"XSA", "0.00", "30.00"}};
        for (int i = 0; i < 3; i++) {
            JSONObject m = movimentos.getJSONObject(i);
            assertEquals(esperados[i][0], m.getString("Movto"));
            assertEquals(esperados[i][1], m.getString("Entrada"));
            assertEquals(esperados[i][2], m.getString("Saida"));
            assertEquals("0", m.getString("Fechado"));
        }

        // A second opening in the same session finds it already started, so the opening field is
        // hidden.
        ACaixa fechamento = abrir();
        assertEquals(View.INVISIBLE, fechamento.findViewById(R.id.eCxaAbertura).getVisibility());
        fechamento.findViewById(R.id.bCxaFechar).performClick();
        File[] tiras = impressora.listFiles();
        // Each strip of the closing report lands as its own file, and this report makes 14.
        assertEquals(14, tiras.length);
        // The balance line, as the printer draws it, is one of the report's strips.
        File saldo = impressora("impressora-saldo");
        // Printing the expected line alone into a fresh folder gives the reference bytes; 120,00
        // is the balance worked out above, written with a decimal comma.
        assertTrue(pub.pHelper.Texto("SALDO FINAL (=) 120,00", "D", 38, 30));
        byte[] linhaDoSaldo = ler(saldo.listFiles()[0]);
        assertTrue(Arrays.stream(tiras).anyMatch(tira -> Arrays.equals(linhaDoSaldo, ler(tira))));

        // The server does not answer: the session stays open, and so does the screen, with the reason.
        AlertDialog confirmar = ShadowAlertDialog.getLatestAlertDialog();
        String servidor = pub.servidor;
        pub.servidor = servidor + "/fora";
        confirmar.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper so the failed request finishes before the
        // checks; the address is restored right after so later queries reach the server.
        shadowOf(Looper.getMainLooper()).idle();
        pub.servidor = servidor;
        assertEquals("", pub.resposta);
        assertFalse(fechamento.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, linhas("SELECT Id" + daSessao + " AND Fechado = 1;").length());

        // Same confirmation with the server back: the answer is FECHAR, the screen closes and all
        // three movements are marked closed.
        fechamento.findViewById(R.id.bCxaFechar).performClick();
        confirmar = ShadowAlertDialog.getLatestAlertDialog();
        confirmar.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("FECHAR", pub.resposta);
        assertTrue(fechamento.isFinishing());
        assertEquals(3, linhas("SELECT Id" + daSessao + " AND Fechado = 1;").length());
    }
}
