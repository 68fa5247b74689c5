/*
 * Checks the fiscal rules of the consumer invoice code against fixed cases. It covers customer
 * document and registration checks in Faturar, per-item ICMS, PIS and COFINS amounts and XML
 * groups, the 44-character access key of NFIde, and the text layout helpers of Imprimir. Each test
 * builds its input by hand and calls the static methods directly, and the item and icms helpers
 * set only the fields these calculations read. Calculos.vEIPI and Calculos.vCredSN are static
 * values shared across calls, so the ICMS tests reset one and measure the other by difference.
 */
package br.com.midalix.jsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.midalix.jsmart.classes.NFIde;
import br.com.midalix.jsmart.classes.NFProdutos;
import br.com.midalix.jsmart.classes.NFeCalcCOFINS;
import br.com.midalix.jsmart.classes.NFeCalcICMS;
import br.com.midalix.jsmart.classes.NFeCalcPIS;

import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NfceRegrasTest extends ServidorTeste {

    @Test
    public void documentosDoCliente() {
        // Valid CPF and CNPJ numbers pass; a changed check digit, a CPF of one repeated digit, a
        // CNPJ of all zeros and a ten-digit CPF all fail.
        assertTrue(Faturar.isCPF("11144477735"));
        assertFalse(Faturar.isCPF("11144477736"));
        assertFalse(Faturar.isCPF("11111111111"));
        assertFalse(Faturar.isCPF("1114447773"));
        assertTrue(Faturar.isCNPJ("11222333000181"));
        assertFalse(Faturar.isCNPJ("11222333000182"));
        assertFalse(Faturar.isCNPJ("00000000000000"));
        // For model 65 these two rows carry the same valid CPF and differ only in Cliente and
        // Nome, yet only the second is accepted; a valid CNPJ also passes, while a bad check digit
        // or an empty document fails.
        assertFalse(Faturar.ValidarCliente(new Sql("SELECT '1' AS Cliente, '11144477735' AS CPFCNPJ;"), 65));
        assertTrue(Faturar.ValidarCliente(new Sql("SELECT '2' AS Cliente, '11144477735' AS CPFCNPJ, 'Ana' AS Nome;"), 65));
        assertTrue(Faturar.ValidarCliente(new Sql("SELECT '2' AS Cliente, '11222333000181' AS CPFCNPJ;"), 65));
        assertFalse(Faturar.ValidarCliente(new Sql("SELECT '2' AS Cliente, '11144477736' AS CPFCNPJ;"), 65));
        assertFalse(Faturar.ValidarCliente(new Sql("SELECT '2' AS Cliente, '' AS CPFCNPJ;"), 65));
        // São Paulo registrations whose check digit comes from a remainder of 10, and a producer's.
        assertTrue(Faturar.isIE("110042490114", "SP"));
        assertTrue(Faturar.isIE("P011004243002", "SP"));
        // A valid IE and address do not hide the bad CPF from model 55.
        assertFalse(Faturar.ValidarCliente(new Sql("SELECT '2' AS Cliente, '11144477736' AS CPFCNPJ, 'Ana' AS Nome,"
                + " '110042490114' AS RGIEST, 'SP' AS UF, 'Rua A' AS Endereco, '1' AS Numero, 'Centro' AS Bairro,"
                + " 'São Paulo' AS Cidade, '3550308' AS CodCidade;"), 55));
    }

    /**
     * Builds a one-unit item whose ICMS and PIS/COFINS bases both equal valor, at 18%, 1.65% and
     * 7.60%, then runs PIS, COFINS and ICMS; the results land in the v* amounts and in the XML
     * fragments icms, pis and cofins.
     */
    private static NFProdutos item(double valor, int icms, int pis, int cofins) {
        NFProdutos p = new NFProdutos();
        p.qcom = 1;
        p.vbaseicms = valor;
        p.vbasepiscof = valor;
        p.calcicms = new NFeCalcICMS();
        p.calcicms.cst = icms;
        p.calcicms.aliquota = 18;
        p.calcicms.cfopi = "";
        p.calcpis = new NFeCalcPIS();
        p.calcpis.cst = pis;
        p.calcpis.aliquota = 1.65;
        p.calccofins = new NFeCalcCOFINS();
        p.calccofins.cst = cofins;
        p.calccofins.aliquota = 7.60;
        Faturar.CalcularPIS(p);
        Faturar.CalcularCOFINS(p);
        Faturar.CalcularICMS(p);
        return p;
    }

    @Test
    public void impostosDosGruposDaAmostra() {
        // ICMS CST 0 with PIS/COFINS CST 1 on 123.45 gives 22.221 rounded to 22.22, 2.0369 rounded
        // to 2.04, and 9.3822 rounded to 9.38, with two decimals in both the amounts and the XML.
        NFProdutos lanche = item(123.45, 0, 1, 1);
        assertEquals(22.22, lanche.vicms, 0.001);
        assertEquals(2.04, lanche.vpis, 0.001);
        assertEquals(9.38, lanche.vcofins, 0.001);
        assertTrue(lanche.icms.contains("<ICMS00>") && lanche.icms.contains("<vBC>123.45</vBC><pICMS>18.00</pICMS><vICMS>22.22</vICMS>"));
        assertTrue(lanche.pis.contains("<PISAliq><CST>01</CST><vBC>123.45</vBC><pPIS>1.65</pPIS><vPIS>2.04</vPIS>"));
        assertTrue(lanche.cofins.contains("<COFINSAliq><CST>01</CST>"));

        // ICMS CST 60 zeroes the ICMS base and amount, and PIS/COFINS CST 04 reduce each group to
        // the NT form holding only the CST, with no tax.
        NFProdutos refrigerante = item(6.00, 60, 4, 4);
        assertEquals(0, refrigerante.vbaseicms, 0);
        assertEquals(0, refrigerante.vicms, 0);
        assertTrue(refrigerante.icms.contains("<ICMS60><orig>0</orig><CST>60</CST>"));
        assertEquals("<PIS><PISNT><CST>04</CST></PISNT></PIS>", refrigerante.pis);
        assertEquals("<COFINS><COFINSNT><CST>04</CST></COFINSNT></COFINS>", refrigerante.cofins);
        assertEquals(0, refrigerante.vpis + refrigerante.vcofins, 0);
    }

    /**
     * Uses base 100 at 18% with the given reduction, ST reduction and FCP; CST 51 gets a 100% ST
     * rate and every other CST 18%, and Calculos.vEIPI is cleared first so a value left by another
     * call cannot leak in.
     */
    private static NFProdutos icms(int cst, double redbase, double redbasest, double fcp) {
        NFProdutos p = new NFProdutos();
        p.vbaseicms = 100;
        p.calcicms = new NFeCalcICMS();
        p.calcicms.cst = cst;
        p.calcicms.redbase = redbase;
        p.calcicms.aliquota = 18;
        p.calcicms.redbasest = redbasest;
        p.calcicms.aliquotast = cst == 51 ? 100 : 18;
        p.calcicms.fcp = fcp;
        p.calcicms.motivodes = "9";
        Calculos.vEIPI = 0;
        Faturar.CalcularICMS(p);
        return p;
    }

    @Test
    public void icmsComReducaoEDesoneracao() {
        // CST 20 with no reduction exempts nothing but still writes vICMSDeson as 0.00; with
        // redbase 60 the base becomes 60.00, the exemption is 18 − 10.80 = 7.20, and FCP is 2% of
        // 60 = 1.20.
        NFProdutos semReducao = icms(20, 0, 0, 0);
        assertEquals(0, semReducao.vicmsdeson, 0);
        assertTrue(semReducao.icms, semReducao.icms.contains("<vICMSDeson>0.00</vICMSDeson>"));
        NFProdutos reduzida = icms(20, 60, 0, 2);
        assertEquals(7.20, reduzida.vicmsdeson, 0.001);
        assertTrue(reduzida.icms, reduzida.icms.contains("<vBC>60.00</vBC>") && reduzida.icms.contains("<vFCP>1.20</vFCP>"));

        // CST 30 with no reduction leaves the vICMSDeson tag out entirely.
        NFProdutos stSemReducao = icms(30, 0, 0, 0);
        assertEquals(0, stSemReducao.vicmsdeson, 0);
        assertFalse(stSemReducao.icms, stSemReducao.icms.contains("<vICMSDeson>"));

        // CST 51 with redbase 60 writes pRedBC as 40.00, which is 100 − 60, and vBC as 60.00.
        NFProdutos diferido = icms(51, 60, 0, 0);
        assertTrue(diferido.icms, diferido.icms.contains("<pRedBC>40.00</pRedBC><vBC>60.00</vBC>"));

        // ST 18.00 on the full base against 10.80 on the reduced one; the own ICMS is no exemption.
        NFProdutos comST = icms(70, 60, 60, 0);
        assertEquals(7.20, comST.vicmsdeson, 0.001);

        // vCredSN accumulates across calls, so the test measures only the increase: CST 201 on
        // base 100 at 18% adds 18.00.
        double creditos = Calculos.vCredSN;
        icms(201, 0, 0, 0);
        assertEquals(18.00, Calculos.vCredSN - creditos, 0.001);
    }

    @Test
    public void chaveDeAcessoComDigito() {
        NFIde ide = new NFIde();
        ide.cuf = 35;
        // GregorianCalendar counts months from zero, so 4 is May, which puts 2405 after the state
        // code 35 in the key.
        ide.dhemi = new GregorianCalendar(2024, 4, 10).getTime();
        ide.mod = 65;
        ide.serie = 1;
        ide.nnf = 123;
        ide.tpemis = "1";
        // The expected key holds state 35, year-month 2405, the CNPJ, model 65, series 001, number
        // 000000123, emission type 1, cNF 24000123 and check digit 0; the call also stores cdv and
        // cnf on ide.
        assertEquals("35240511222333000181650010000001231240001230", ide.GerarChave("11222333000181"));
        assertEquals(0, ide.cdv);
        assertEquals("24000123", ide.cnf);
        // Only the number changes, and the check digit at index 43, the last of the 44 characters,
        // becomes 5.
        ide.nnf = 124;
        assertEquals('5', ide.GerarChave("11222333000181").charAt(43));
        // A CNPJ that is not digits yields an empty key and an error in pub.merro that starts with
        // Gerar Chave.
        assertEquals("", ide.GerarChave("CNPJ"));
        assertTrue(pub.merro.startsWith("Gerar Chave: "));
    }

    @Test
    public void linhasDoCupom() {
        // Justificar breaks the text at spaces into lines of at most the width, here 12
        // characters.
        assertEquals(Arrays.asList("NOTA FISCAL", "EMITIDA EM", "HOMOLOGACAO"),
                Imprimir.Justificar("NOTA FISCAL EMITIDA EM HOMOLOGACAO", 12));
        // Esquerda keeps only the whole words that fit in the width.
        assertEquals("NOTA FISCAL", Imprimir.Esquerda("NOTA FISCAL EMITIDA", 12));
        // Direita trims the text, keeps the whole words that fit, and pads on the left up to the
        // width.
        assertEquals("  ABC", Imprimir.Direita(" ABC ", 5));
        assertEquals("  NOTA", Imprimir.Direita("NOTA FISCAL", 6));
        // Centro pads on the left by half the spare room and adds nothing on the right: ABC in 8
        // gets (8 − 3) / 2 = 2 spaces, and NOTA in 7 gets 1.
        assertEquals("  ABC", Imprimir.Centro("ABC", 8));
        assertEquals("ABCD", Imprimir.Centro("ABCD", 4));
        assertEquals(" NOTA", Imprimir.Centro("NOTA FISCAL", 7));
    }
}
