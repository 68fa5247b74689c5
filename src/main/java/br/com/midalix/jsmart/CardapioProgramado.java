/*
 * Parses and validates a schema-1 menu schedule document and resolves which menu is active at a
 * given UTC instant. In "legado" mode no menu is active and every product is permitted. "manual"
 * selects the menu named by manualId. "automatico" picks the menu whose weekly window contains the
 * local time given by fusoMinutos. key, permits and sql all go through active, so they agree for
 * the same instant.
 */
package br.com.midalix.jsmart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/** Resolve um documento versionado dos horários do cardápio. */
final class CardapioProgramado {
    final String modo;
    final String manualId;
    final int fuso;
    final List<Menu> menus = new ArrayList<>();

    /**
     * Throws when any rule is broken: an offset outside -720..840 minutes, more than 60 menus,
     * duplicate or empty ids, blank or over-80-character names, minutes outside 0..1439, a day
     * mask above 127, more than 10,000 products, or a product code not above 0. An active menu
     * needs distinct start and end minutes and at least one day.
     */
    CardapioProgramado(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        if (root.getInt("schema") != 1)
            throw new IllegalArgumentException("Unsupported menu schema");
        modo = root.getString("modo");
        if (!modo.equals("legado") && !modo.equals("manual")
                && !modo.equals("automatico"))
            throw new IllegalArgumentException("Invalid menu mode");
        manualId = root.optString("manualId", "");
        fuso = root.getInt("fusoMinutos");
        if (fuso < -720 || fuso > 840)
            throw new IllegalArgumentException("Invalid timezone");
        JSONArray rows = root.getJSONArray("cardapios");
        if (rows.length() > 60)
            throw new IllegalArgumentException("Too many menus");
        HashSet<String> ids = new HashSet<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            Menu menu = new Menu();
            menu.id = row.getString("id");
            menu.nome = row.getString("nome");
            menu.inicio = row.getInt("inicio");
            menu.fim = row.getInt("fim");
            // Bit 0 of the day mask is Monday and bit 6 is Sunday, matching the day index computed
            // in active.
            menu.dias = row.getInt("dias");
            menu.ativo = row.getBoolean("horarioAtivo");
            if (menu.id.isEmpty() || !ids.add(menu.id)
                    || menu.nome.trim().isEmpty() || menu.nome.length() > 80
                    || menu.inicio < 0 || menu.inicio > 1439
                    || menu.fim < 0 || menu.fim > 1439
                    || menu.dias < 0 || menu.dias > 0b1111111
                    || menu.ativo && (menu.inicio == menu.fim || menu.dias == 0))
                throw new IllegalArgumentException("Invalid menu schedule");
            JSONArray products = row.getJSONArray("produtos");
            if (products.length() > 10_000)
                throw new IllegalArgumentException("Too many menu items");
            for (int product = 0; product < products.length(); product++) {
                long code = products.getLong(product);
                if (code <= 0)
                    throw new IllegalArgumentException("Invalid product");
                menu.produtos.add(code);
            }
            menus.add(menu);
        }
        // Rejeita horários ativos que se sobrepõem em algum minuto da semana.
        String[] owner = new String[10_080];
        for (Menu menu : menus) {
            if (!menu.ativo)
                continue;
            // The end minute is exclusive, and an end before the start wraps past midnight; for
            // 22:00 to 02:00, inicio 1320 and fim 120, duration is (120 - 1320 + 1440) % 1440 =
            // 240 minutes.
            int duration = (menu.fim - menu.inicio + 1440) % 1440;
            for (int day = 0; day < 7; day++) {
                if ((menu.dias & (1 << day)) == 0)
                    continue;
                for (int minute = 0; minute < duration; minute++) {
                    // Slots cover the 10,080 minutes of a week, and the modulo carries a
                    // Sunday-night window into Monday morning, so overlaps across the week
                    // boundary are caught too.
                    int slot = (day * 1440 + menu.inicio + minute) % 10_080;
                    if (owner[slot] != null && !owner[slot].equals(menu.id))
                        throw new IllegalArgumentException("Overlapping schedules");
                    owner[slot] = menu.id;
                }
            }
        }
        // Manual mode requires the chosen id to exist, so active never returns null in that mode.
        if (modo.equals("manual") && menus.stream().noneMatch(menu -> menu.id.equals(manualId)))
            throw new IllegalArgumentException("Missing manual menu");
    }

    Menu active(long utcMillis) {
        // The manual menu is returned even when its own schedule is inactive.
        if (modo.equals("manual")) {
            for (Menu menu : menus)
                if (menu.id.equals(manualId))
                    return menu;
            return null;
        }
        if (!modo.equals("automatico"))
            return null;
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Shifting the instant by the fixed offset and reading the calendar in UTC yields local
        // wall time with no daylight-saving rules; Monday becomes day 0 and Sunday day 6.
        calendar.setTimeInMillis(utcMillis + fuso * 60_000L);
        int day = (calendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;
        int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        // Overlaps are rejected at parse time, so at most one menu matches and the list order does
        // not matter.
        for (Menu menu : menus)
            if (menu.matches(day, minute))
                return menu;
        return null;
    }

    String key(long utcMillis) {
        Menu menu = active(utcMillis);
        return modo.equals("legado") ? "legado" : menu == null ? "fechado" : menu.id;
    }

    boolean permits(long product, long utcMillis) {
        if (modo.equals("legado"))
            return true;
        Menu menu = active(utcMillis);
        return menu != null && menu.produtos.contains(product);
    }

    String sql(String qualifiedColumn, long utcMillis) {
        // The column is checked even in legacy mode; only a table.column made of letters, digits
        // and underscores is accepted, because the name is pasted into the SQL.
        if (!qualifiedColumn.matches("[A-Za-z][A-Za-z0-9_]*\\.[A-Za-z][A-Za-z0-9_]*"))
            throw new IllegalArgumentException("Invalid SQL column");
        if (modo.equals("legado"))
            return "";
        Menu menu = active(utcMillis);
        // A missing menu or one with no products gives " AND 1=0 ", which matches no rows, while
        // products 7 and 3 give " AND p.Codigo IN (3,7) "; sorting keeps the text stable.
        if (menu == null || menu.produtos.isEmpty())
            return " AND 1=0 ";
        ArrayList<Long> values = new ArrayList<>(menu.produtos);
        Collections.sort(values);
        StringBuilder result = new StringBuilder(" AND ")
                .append(qualifiedColumn).append(" IN (");
        for (int i = 0; i < values.size(); i++) {
            if (i > 0)
                result.append(',');
            result.append(values.get(i));
        }
        return result.append(") ").toString();
    }

    static final class Menu {
        String id;
        String nome;
        int inicio;
        int fim;
        int dias;
        boolean ativo;
        final HashSet<Long> produtos = new HashSet<>();

        boolean matches(int day, int minute) {
            if (!ativo)
                return false;
            // A wrapping window belongs to its start day: at Monday 01:00, a Sunday 22:00 to 02:00
            // menu matches through the previous-day bit, (0 + 6) % 7 = 6.
            if (inicio < fim)
                return minute >= inicio && minute < fim && (dias & (1 << day)) != 0;
            return minute >= inicio && (dias & (1 << day)) != 0
                    || minute < fim && (dias & (1 << ((day + 6) % 7))) != 0;
        }
    }
}
