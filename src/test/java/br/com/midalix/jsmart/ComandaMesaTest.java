/*
 * Checks the table-number rules in ComandaMesa. normalizeNumber trims, drops leading zeros, and
 * returns empty for zero, seven digits, letters or null. observation writes the "(Mesa n)" tag and
 * fromObservation reads it back.
 */
package br.com.midalix.jsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ComandaMesaTest {
    @Test
    public void numeroNormalizadoOuRecusado() {
        assertEquals("7", ComandaMesa.normalizeNumber(" 007 "));
        assertEquals("", ComandaMesa.normalizeNumber("0"));
        assertEquals("", ComandaMesa.normalizeNumber("1234567"));
        assertEquals("", ComandaMesa.normalizeNumber("12a"));
        assertEquals("", ComandaMesa.normalizeNumber(null));
    }

    @Test
    public void observacaoDaMesaIdaEVolta() {
        assertEquals("(Mesa 5)", ComandaMesa.observation("05"));
        // Unlike normalizeNumber, observation throws on an invalid number instead of returning
        // empty.
        assertThrows(IllegalArgumentException.class, () -> ComandaMesa.observation("0"));
        // The tag is found case-insensitively inside other text, and extra spaces and leading
        // zeros are tolerated.
        assertEquals("12", ComandaMesa.fromObservation("Cliente João (mesa  012) 2 pessoas"));
        assertEquals("", ComandaMesa.fromObservation("sem mesa"));
        assertEquals("", ComandaMesa.fromObservation(null));
    }
}
