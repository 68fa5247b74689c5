/*
 * Checks how ComandaCliente normalizes names and phone numbers. It also checks the round trip
 * between identificar, which joins a name and a phone into one text, and ler, which splits that
 * text back into a two-element array.
 */
package br.com.midalix.jsmart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ComandaClienteTest {
    @Test
    public void nomeETelefoneCanonicos() {
        assertEquals("Ana Maria", ComandaCliente.nome("  Ana \t Maria "));
        assertEquals("", ComandaCliente.nome(null));
        // Only digits are kept, so the country code and punctuation reduce to thirteen digits. Too
        // few digits, any letter, or sixteen digits all give an empty string.
        assertEquals("5511987654321", ComandaCliente.telefone("+55 (11) 98765-4321"));
        assertEquals("", ComandaCliente.telefone("11 9876"));
        assertEquals("", ComandaCliente.telefone("11987654321x"));
        assertEquals("", ComandaCliente.telefone("1234567890123456"));
    }

    @Test
    public void identificarELer() {
        String texto = ComandaCliente.identificar(" Ana  Maria ", "(11) 98765-4321");
        assertEquals("Ana Maria | Tel.: 11987654321", texto);
        assertArrayEquals(new String[]{"Ana Maria", "11987654321"}, ComandaCliente.ler(texto));
        // Text with no phone part keeps its collapsed name and gets an empty phone. The literal
        // text null counts as empty, just like a real null.
        assertArrayEquals(new String[]{"Sem telefone", ""}, ComandaCliente.ler("Sem  telefone"));
        assertArrayEquals(new String[]{"", ""}, ComandaCliente.ler("null"));
        assertArrayEquals(new String[]{"", ""}, ComandaCliente.ler(null));
    }
}
