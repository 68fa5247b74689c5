/*
 * Exercises PedidoCustomization, which prices order extras, allows only one choice among
 * single-choice extras, builds the order note and encodes text for SQL and XML. The three extras
 * are instance fields, and JUnit creates a new test instance for each test method, so every test
 * starts from the quantities set in the constructors.
 */
package br.com.midalix.jsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PedidoCustomizationTest {
    private final PedidoCustomization.Extra queijo = new PedidoCustomization.Extra("Queijo", "2.5", 3, "q");
    private final PedidoCustomization.Extra mal = new PedidoCustomization.Extra("Mal passado", "0", 1, " s ");
    private final PedidoCustomization.Extra bem = new PedidoCustomization.Extra("Bem passado", "1.005", 1, "S");
    private final List<PedidoCustomization.Extra> extras = Arrays.asList(queijo, mal, bem);

    @Test
    public void escolhaUnicaEPreco() {
        // The price string 1.005 is stored as 1.01, rounded up at two decimals.
        assertEquals(new BigDecimal("1.01"), bem.price);
        // Selecting bem after mal sets mal back to 0 and bem to 1.
        PedidoCustomization.selectSingle(extras, mal);
        PedidoCustomization.selectSingle(extras, bem);
        assertEquals(0, mal.quantity);
        assertEquals(1, bem.quantity);
        queijo.quantity = 2;
        // 9.9 + 2 × 2.50 + 1 × 1.01 = 15.91, and mal adds nothing at quantity 0.
        assertEquals(new BigDecimal("15.91"), PedidoCustomization.unitPrice(9.9, extras));
        // Queijo cannot be chosen as a single choice, and an extra absent from the list is
        // rejected even with the S flag.
        assertThrows(IllegalArgumentException.class, () -> PedidoCustomization.selectSingle(extras, queijo));
        assertThrows(IllegalArgumentException.class, () -> PedidoCustomization.selectSingle(
                extras, new PedidoCustomization.Extra("Outro", "1", 1, "S")));
        assertThrows(NumberFormatException.class, () -> new PedidoCustomization.Extra("x", "um", 1, "S"));
    }

    @Test
    public void observacaoELinhas() {
        queijo.quantity = 2;
        bem.quantity = 1;
        // Extras with a quantity are listed as NxName joined by #; the trimmed note follows with
        // each CRLF turned into #, and with no extras only the note remains.
        assertEquals("Opcionais: 2x Queijo#1x Bem passado#Observação: sem sal#bem quente",
                PedidoCustomization.observation(extras, " sem sal\r\nbem quente "));
        assertEquals("sem sal", PedidoCustomization.observation(Collections.emptyList(), "sem sal"));
        assertEquals("a\nb", PedidoCustomization.displayLines("a#b"));
        assertEquals("", PedidoCustomization.serverLines(null));
    }

    @Test
    public void textoParaSqlEXml() {
        // sqlText writes the UTF-8 bytes of the input as a hex literal, so the quote goes to the
        // server as a byte rather than as SQL text; null becomes an empty literal.
        assertEquals("CONVERT(X'C3A927' USING utf8mb4)", PedidoCustomization.sqlText("é'"));
        assertEquals("CONVERT(X'' USING utf8mb4)", PedidoCustomization.sqlText(null));
        assertEquals("a &amp; &lt;b&gt; &quot;c&quot; &apos;d&apos;", PedidoCustomization.xmlText("a & <b> \"c\" 'd'"));
    }
}
