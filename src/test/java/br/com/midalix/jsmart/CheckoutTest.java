/*
 * End-to-end checkout from MainActivity. item fills pub.pedidoaberto directly, and tela walks each
 * screen that MainActivity starts for a result. The tests then query the server through pub.APILer
 * for the issued NFC-e, the sale and its receivable, and count the printed coupon files. Some
 * tests change server rows with exec before paying and restore them in a finally block, so later
 * tests see the original data. The printer directory is emptied before each test, and the
 * card-approval switch of PlugPag is reset after each one.
 */
package br.com.midalix.jsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import br.com.uol.pagseguro.plugpagservice.wrapper.PlugPag;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckoutTest extends ServidorTeste {
    private final File impressora = new File("target/impressora-teste");
    private ActivityController<MainActivity> controle;
    private MainActivity tela;

    @Before
    public void iniciar() throws Exception {
        // The printer output goes under this directory, so each printed coupon can be counted as a
        // file.
        System.setProperty("plugpag.impressora", impressora.getPath());
        // Emptying it first makes the file count a count for this test alone.
        if (impressora.exists()) for (File f : impressora.listFiles()) f.delete();
        controle = iniciarApp();
        tela = controle.get();
    }

    @After
    public void fechar() {
        // Back to declined, so a test that never sets it sees a card refusal, as
        // cartaoRecusadoDepoisAprovado expects.
        PlugPag.definirCartaoAprovado(false);
        controle.pause().stop().destroy();
    }

    private static void item(long produto, String descricao, double preco, int qtde) {
        pedido p = new pedido();
        // Item numbers run from 1 in the order items are added; the tax error message below cites
        // "Item 1".
        p.item = pub.pedidoaberto.size() + 1;
        p.produto = produto;
        p.descricao = descricao;
        p.preco = preco;
        p.qtde = qtde;
        p.obs = "";
        pub.pedidoaberto.add(p);
    }

    /** Opens the screen that MainActivity started, lets the user act on it, and hands its end back. */
    private <T extends Activity> void tela(Class<T> classe, java.util.function.Consumer<T> acao) {
        // Fails if MainActivity started no screen for a result, and the class check stops a flow
        // that went to a different screen.
        Intent aberta = shadowOf(tela).getNextStartedActivityForResult().intent;
        assertEquals(classe.getName(), aberta.getComponent().getClassName());
        T outra = Robolectric.buildActivity(classe, aberta).setup().get();
        acao.accept(outra);
        assertTrue(outra.isFinishing());
        // The result is always reported as canceled. Even so, the next tela call still finds the
        // following screen started, so the flow moves on after each return regardless of this
        // code.
        shadowOf(tela).receiveResult(aberta, Activity.RESULT_CANCELED, null);
    }

    private void confirmarPedido() {
        tela.findViewById(R.id.tTotPedido).performClick();
        tela(AConfirmarPedido.class, c -> c.findViewById(R.id.bConfPedGravar).performClick());
    }

    /** Confirms the order and pays the amount due in cash, as ADinheiro prefills it. */
    private void pagarEmDinheiro() {
        confirmarPedido();
        tela(AFormaPagto.class, f -> f.findViewById(R.id.bDinheiro).performClick());
        tela(ADinheiro.class, d -> d.findViewById(R.id.bDinGravar).performClick());
    }

    private static String aviso() {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString();
    }

    private static JSONObject linha(String sql) throws Exception {
        // Only the first row of the JSON array is read, so each query must select exactly the row
        // wanted.
        return new JSONArray(pub.APILer(sql)).getJSONObject(0);
    }

    @Test
    public void vendaEmDinheiroAteANfceImpressa() throws Exception {
        item(1, "X-Burger", 25.90, 2);
        item(3, "Refrigerante lata", 6.00, 1);
        confirmarPedido();
        tela(AFormaPagto.class, f -> f.findViewById(R.id.bDinheiro).performClick());
        // Pays 100 against 57,80 due, which is 2 x 25,90 plus 6,00.
        tela(ADinheiro.class, d -> {
            ((EditText) d.findViewById(R.id.eDinPago)).setText("100");
            d.findViewById(R.id.bDinGravar).performClick();
        });

        // The message itself is the assertion text, so a failure shows what the dialog said.
        assertTrue(aviso(), aviso().matches("NFC-e \\d+ emitida. Obrigado!"));
        assertTrue(pub.pedidoaberto.isEmpty());
        // A completed sale empties the order and sets the paid total back to zero.
        assertEquals(0d, pub.pago, 0);
        JSONObject nota = linha("SELECT * FROM nfceemitidas WHERE Nota = " + pub.ultnota + " AND Serie = 1;");
        assertEquals("Autorizada", nota.getString("Situacao"));
        // The protocol is 135 followed by twelve digits, fifteen digits in all.
        assertTrue(nota.getString("Protocolo").matches("135\\d{12}"));
        String xml = nota.getString("XML");
        assertTrue(xml.contains("<nProt>" + nota.getString("Protocolo") + "</nProt>"));
        assertTrue(xml.contains("<cStat>100</cStat>"));
        assertTrue(xml.contains("<SignatureValue>"));
        // The issue timestamp must carry an explicit UTC offset such as -03:00.
        assertTrue(xml, xml.matches("(?s).*<dhEmi>[^<]+[+-]\\d{2}:\\d{2}</dhEmi>.*"));
        assertTrue(xml.contains("<chNFe>" + nota.getString("ID") + "</chNFe>"));
        JSONObject venda = linha("SELECT v.Total, COUNT(*) AS Itens FROM vendas v JOIN vendasitens i"
                + " ON v.Controle = i.Controle WHERE v.Controle = " + nota.getString("Pedido") + " GROUP BY v.Total;");
        assertEquals("57.80", venda.getString("Total"));
        assertEquals("2", venda.getString("Itens"));
        JSONObject recebido = linha("SELECT r.Valor, c.Sigla FROM areceber r JOIN carteiras c ON r.Carteira = c.Carteira"
                + " WHERE r.Gerado = " + nota.getString("Pedido") + ";");
        // The receivable is 57,80, the amount due, not the 100 handed over; this matches the cap
        // seen in ADinheiroTest.
        assertEquals("57.80", recebido.getString("Valor"));
        assertEquals("DIN", recebido.getString("Sigla"));
        File[] cupons = impressora.listFiles();
        // Exactly one coupon is printed, and it holds more than 1000 bytes.
        assertEquals(1, cupons.length);
        assertTrue(Files.size(cupons[0].toPath()) > 1000);
    }

    @Test
    public void cartaoRecusadoDepoisAprovado() throws Exception {
        item(5, "Pudim", 12.00, 1);
        confirmarPedido();
        tela(AFormaPagto.class, f -> f.findViewById(R.id.bCredito).performClick());
        // After a declined card the order stays open and no payment is kept.
        assertEquals("TRANSACAO NEGADA", aviso());
        assertEquals(1, pub.pedidoaberto.size());
        assertTrue(pub.pagamentos.isEmpty());

        PlugPag.definirCartaoAprovado(true);
        tela(AFormaPagto.class, f -> f.findViewById(R.id.bCredito).performClick());
        // The 12,00 order is sent to the card terminal in cents, as 1200.
        assertEquals(1200, PagBank.dadosPagto.getAmount());
        assertTrue(aviso(), aviso().startsWith("NFC-e "));
        assertTrue(pub.pedidoaberto.isEmpty());
        JSONObject nota = linha("SELECT Pedido FROM nfceemitidas WHERE Nota = " + pub.ultnota + " AND Serie = 1;");
        assertEquals("CRD", linha("SELECT c.Sigla FROM areceber r JOIN carteiras c ON r.Carteira = c.Carteira"
                + " WHERE r.Gerado = " + nota.getString("Pedido") + ";").getString("Sigla"));
        assertFalse(new File("target/impressora-teste").listFiles().length == 0);
    }

    @Test
    public void semRegraDeTributacaoANotaNaoSai() throws Exception {
        // Moving the product-0 tax rule off destination CF leaves item 1 without a matching rule,
        // so the note is not issued and the order stays open.
        exec("UPDATE prod_trib SET Destino = 'XX' WHERE Produto = 0;");
        try {
            item(5, "Pudim", 12.00, 1);
            pagarEmDinheiro();
            assertEquals("Item 1 Tributação não localizada...", aviso());
            assertEquals(1, pub.pedidoaberto.size());
        } finally {
            // Restored in finally so a failing assertion does not leave the rule broken for later
            // tests.
            exec("UPDATE prod_trib SET Destino = 'CF' WHERE Produto = 0;");
        }
    }

    @Test
    public void empresaEmProducao() throws Exception {
        // NFCeModo 1 on the branch is expected to produce tpAmb 1 in the XML checked below.
        exec("UPDATE controlenfe SET NFCeModo = 1 WHERE Filial = 1;");
        try {
            item(5, "Pudim", 12.00, 1);
            pagarEmDinheiro();
            assertTrue(aviso(), aviso().startsWith("NFC-e "));
            String xml = linha("SELECT XML FROM nfceemitidas WHERE Nota = " + pub.ultnota + " AND Serie = 1;").getString("XML");
            assertTrue(xml, xml.contains("<tpAmb>1</tpAmb>") && xml.contains("<xProd>Pudim</xProd>"));
        } finally {
            exec("UPDATE controlenfe SET NFCeModo = 0 WHERE Filial = 1;");
        }
    }

    @Test
    public void rejeicaoDaSefazChegaAoUsuario() throws Exception {
        // A line break in the company name is signed, then stripped by Faturar: the digest no longer matches.
        exec("UPDATE filiais SET NomeFantasia = 'Cantina\\nMidalix' WHERE Filial = 1;");
        try {
            item(3, "Refrigerante lata", 6.00, 1);
            pagarEmDinheiro();
            // The rejection code and text reach the user in the alert, and the order stays open
            // for another try.
            assertEquals("Erro: 297 - Rejeição: Assinatura difere do calculado", aviso());
            assertEquals(1, pub.pedidoaberto.size());
        } finally {
            exec("UPDATE filiais SET NomeFantasia = 'Cantina Midalix' WHERE Filial = 1;");
        }
    }
}
