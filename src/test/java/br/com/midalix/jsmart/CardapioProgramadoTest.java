/*
 * Unit tests for CardapioProgramado, which parses a schedule document. For an instant in
 * milliseconds, it answers which menu is active (key, active), whether a product is allowed
 * (permits) and what SQL filter to append (sql). menu builds one window in minutes since midnight,
 * with a day bitmask and product codes. doc wraps the menus with the mode, the manual id and a
 * -180 minute offset.
 */
package br.com.midalix.jsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class CardapioProgramadoTest {
    /** Monday 2024-01-01 at hh:mm in UTC-3. */
    private static long segunda(int hora, int minuto) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        // The -180 minute offset is matched by adding three hours in UTC. Calendar is lenient, so
        // segunda(23, 30) sets hour 26 and rolls into the next UTC day, which is still 23:30
        // locally.
        c.set(2024, Calendar.JANUARY, 1, hora + 3, minuto);
        return c.getTimeInMillis();
    }

    private static String menu(String id, int inicio, int fim, int dias, boolean ativo, String produtos) {
        // The name is the id in upper case, which is why manualELegado expects "B" for id b.
        return "{\"id\":\"" + id + "\",\"nome\":\"" + id.toUpperCase() + "\",\"inicio\":" + inicio + ",\"fim\":" + fim
                + ",\"dias\":" + dias + ",\"horarioAtivo\":" + ativo + ",\"produtos\":[" + produtos + "]}";
    }

    private static String doc(String modo, String manual, String... menus) {
        return "{\"schema\":1,\"modo\":\"" + modo + "\",\"manualId\":\"" + manual + "\",\"fusoMinutos\":-180,"
                + "\"cardapios\":[" + String.join(",", menus) + "]}";
    }

    @Test
    public void automaticoSegueOHorario() throws Exception {
        CardapioProgramado p = new CardapioProgramado(doc("automatico", "",
                menu("almoco", 660, 900, 0b0011111, true, "3,1"),
                menu("noite", 1320, 120, 0b0000001, true, "5")));
        assertEquals("almoco", p.key(segunda(12, 0)));
        assertTrue(p.permits(1, segunda(12, 0)));
        assertFalse(p.permits(5, segunda(12, 0)));
        // The product list "3,1" comes back sorted as IN (1,3).
        assertEquals(" AND p.CodProduto IN (1,3) ", p.sql("p.CodProduto", segunda(12, 0)));
        assertEquals("fechado", p.key(segunda(16, 0)));
        // Outside every window the filter matches no rows at all.
        assertEquals(" AND 1=0 ", p.sql("p.CodProduto", segunda(16, 0)));
        // The night menu of Monday goes on after midnight, into Tuesday.
        assertEquals("noite", p.key(segunda(23, 30) + 2 * 3_600_000L));
        // The column name is rejected rather than spliced into the SQL.
        assertThrows(IllegalArgumentException.class, () -> p.sql("CodProduto; DROP", segunda(12, 0)));
    }

    @Test
    public void manualELegado() throws Exception {
        CardapioProgramado manual = new CardapioProgramado(doc("manual", "b",
                menu("a", 0, 60, 1, false, "1"), menu("b", 0, 60, 1, false, "2")));
        // Manual mode picks the manualId menu whatever the clock says; both menus here have
        // horarioAtivo false.
        assertEquals("B", manual.active(segunda(3, 0)).nome);
        assertTrue(manual.permits(2, segunda(3, 0)));
        CardapioProgramado legado = new CardapioProgramado(doc("legado", ""));
        assertNull(legado.active(segunda(3, 0)));
        // Legacy mode adds no filter, and permits allows any product.
        assertEquals("", legado.sql("p.CodProduto", 0));
        assertTrue(legado.permits(99, 0));
    }

    @Test
    public void documentosInvalidosRecusados() {
        // Rejected: two automatic windows on the same day that overlap between 650 and 700.
        assertThrows(IllegalArgumentException.class, () -> new CardapioProgramado(doc("automatico", "",
                menu("a", 600, 700, 1, true, "1"), menu("b", 650, 800, 1, true, "2"))));
        // Rejected: a manualId that names no menu in the list.
        assertThrows(IllegalArgumentException.class, () -> new CardapioProgramado(doc("manual", "x",
                menu("a", 0, 60, 1, false, "1"))));
        // Rejected: a mode other than automatico, manual or legado.
        assertThrows(IllegalArgumentException.class, () -> new CardapioProgramado(doc("outro", "")));
        // Rejected: a window whose start equals its end.
        assertThrows(IllegalArgumentException.class, () -> new CardapioProgramado(doc("automatico", "",
                menu("a", 600, 600, 1, true, "1"))));
        // Rejected: product code 0.
        assertThrows(IllegalArgumentException.class, () -> new CardapioProgramado(doc("automatico", "",
                menu("a", 600, 700, 1, false, "0"))));
        // Rejected: any schema other than 1.
        assertThrows(IllegalArgumentException.class, () -> new CardapioProgramado(
                doc("legado", "").replace("\"schema\":1", "\"schema\":2")));
    }
}
