/*
 * Runs Sql and pub's API calls against the test server that ServidorTeste requires, checking empty
 * results, server errors, rollback of a failed transaction, and the typed field readers with their
 * error flag. Failures show up in the return value, OK() and pub.merro rather than as exceptions,
 * so each test checks these after its calls.
 */
package br.com.midalix.jsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqlTest extends ServidorTeste {

    @Test
    public void vazioEErroDoServidor() {
        // An empty result still counts as OK, while pub.merro is set to VAZIO!!.
        Sql vazio = new Sql("SELECT CodProduto FROM produtos WHERE CodProduto = 0;");
        assertTrue(vazio.OK());
        assertTrue(vazio.Vazio());
        assertEquals("VAZIO!!", pub.merro);

        // A failed query reports through OK() and Erro(), which holds the server's message.
        Sql erro = new Sql("SELECT * FROM tabela_que_nao_existe;");
        assertFalse(erro.OK());
        assertTrue(erro.Erro(), erro.Erro().contains("doesn't exist"));

        // APIExec reports failure by its return value and leaves the server message in pub.merro;
        // a success clears pub.merro to empty.
        assertFalse(pub.APIExec("UPDATE tabela_que_nao_existe SET x = 1;"));
        assertTrue(pub.merro.contains("doesn't exist"));
        assertTrue(pub.APIExec("UPDATE produtos SET Inativo = FALSE WHERE CodProduto = 0;"));
        assertEquals("", pub.merro);
    }

    @Test
    public void transacaoDesfeitaNaFalha() {
        String marca = "INSERT INTO tefsitef (Terminal) VALUES (99);";
        // The insert runs first, so finding no row with Terminal 99 afterwards shows the whole
        // list was rolled back.
        assertFalse(pub.APITrans(Arrays.asList(marca, "UPDATE tabela_que_nao_existe SET x = 1;")));
        assertTrue(pub.merro, pub.merro.contains("doesn't exist"));
        assertTrue(new Sql("SELECT Terminal FROM tefsitef WHERE Terminal = 99;").Vazio());
    }

    @Test
    public void leitoresDeCampoEDispose() throws Exception {
        Sql linha = new Sql("SELECT 'abc' AS T, '42' AS I, '12345678901' AS L, '12.5' AS D,"
                + " '2024-05-01 10:30:00' AS H, 'NULO' AS N, '2' AS S, NULL AS Z;");
        assertEquals(1, linha.Tam());
        assertEquals("abc", linha.Texto("T"));
        assertEquals(42, linha.Inteiro("I"));
        assertEquals(12345678901L, linha.Longo("L"));
        assertEquals(12.5, linha.Duplo("D"), 0);
        // H is parsed to the minute; the text NULO gives null without clearing OK, and the value 2
        // reads as yes.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-05-01 10:30"), linha.DataHora("H"));
        assertNull(linha.DataHora("N"));
        assertTrue(linha.OK());
        assertTrue(linha.SimNao("S"));
        // A text that is not a number gives 0 and sets OK false, and a missing column gives an
        // empty string.
        assertEquals(0, linha.Inteiro("T"));
        assertFalse(linha.OK());
        assertEquals("", linha.Texto("inexistente"));
        assertFalse(linha.OK());
        assertNull(linha.DataHora("T"));
        assertFalse(linha.OK());

        // After Dispose, Tam throws on the released rows, while Texto still returns empty and
        // marks the query as failed.
        linha.Dispose();
        assertThrows(NullPointerException.class, linha::Tam);
        assertEquals("", linha.Texto("T"));
        assertFalse(linha.OK());
    }
}
