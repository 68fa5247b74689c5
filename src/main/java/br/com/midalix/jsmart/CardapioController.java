/*
 * Keeps the scheduled menu plan and tells the activity, through the changed callback, whenever the
 * active menu changes. The constructor restores the last plan from an AtomicFile cache when that
 * plan belongs to the same server. While resumed, a one-second tick on the main looper
 * re-evaluates the active menu key and polls the server every 30 seconds on a single background
 * thread. The poll only reads server and hands its results back through handler.post, where plan,
 * revision, clock anchors and flags are updated. Time comes from now(), which is anchored to the
 * server's UTC clock.
 */
package br.com.midalix.jsmart;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AtomicFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/** Mantém uma cópia validada do cardápio programado e consulta mudanças periodicamente. */
final class CardapioController {
    private final MainActivity activity;
    private final Runnable changed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final String server;
    private final AtomicFile cache;
    /**
     * Null until a cached or polled plan is accepted; absent is set only when the server has no
     * menu table and no plan exists, and then every product is permitted as in legacy mode.
     */
    private CardapioProgramado plan;
    private String key = "carregando";
    private long revision = -1L;
    private long utcAnchor = System.currentTimeMillis();
    private long elapsedAnchor = SystemClock.elapsedRealtime();
    private long lastPoll;
    private boolean absent;
    private boolean resumed;
    private boolean busy;
    private boolean destroyed;

    CardapioController(MainActivity activity, Runnable changed) {
        this.activity = activity;
        this.changed = changed;
        server = pub.servidor;
        cache = new AtomicFile(new File(activity.getFilesDir(), "cardapio-programado.json"));
        // A failure here, such as a missing file, bad JSON, another server or an invalid plan, is
        // ignored, and the controller starts empty until the first poll.
        try (FileInputStream input = cache.openRead();
             ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
            byte[] data = new byte[4096];
            int read;
            while ((read = input.read(data)) != -1)
                buffer.write(data, 0, read);
            JSONObject root = new JSONObject(buffer.toString("UTF-8"));
            if (server.equals(root.getString("servidor"))) {
                CardapioProgramado cachedPlan = new CardapioProgramado(root.getString("dados"));
                long cachedRevision = root.getLong("revisao");
                long cachedOffset = root.getLong("offsetUtc");
                // Fields are assigned only after all cached values parse, so a malformed cache
                // leaves the defaults untouched.
                plan = cachedPlan;
                revision = cachedRevision;
                // The cached offset is server UTC minus device wall time at save, so a device
                // clock reading 10:00:00 with an offset of +5000 ms starts the schedule at
                // 10:00:05.
                utcAnchor = System.currentTimeMillis() + cachedOffset;
                key = plan.key(now());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Counts from the last anchor with the monotonic elapsed-realtime clock, so changes to the
     * device wall clock after anchoring do not shift the schedule.
     */
    long now() {
        return utcAnchor + SystemClock.elapsedRealtime() - elapsedAnchor;
    }

    String sql(String column) {
        // While loading, " AND 1=0 " matches nothing, so no product shows before a plan is known;
        // with no menu table the filter is empty.
        return absent ? "" : plan == null ? " AND 1=0 " : plan.sql(column, now());
    }

    boolean permits(long product) {
        return absent || plan != null && plan.permits(product, now());
    }

    String label() {
        if (absent || plan != null && plan.modo.equals("legado"))
            return "CARDÁPIO";
        if (plan == null)
            return "CARREGANDO";
        CardapioProgramado.Menu active = plan.active(now());
        return active == null ? "FORA DO HORÁRIO" : active.nome;
    }

    String emptyMessage() {
        if (plan == null && !absent)
            return "Carregando a programação do cardápio...";
        return plan == null || plan.modo.equals("legado")
                || plan.active(now()) != null
                ? "Nenhuma foto disponível neste cardápio."
                : "Nenhum cardápio disponível neste horário.";
    }

    void resume() {
        if (destroyed)
            return;
        resumed = true;
        handler.removeCallbacks(tick);
        // Backdating the last poll by the full 30 s makes the first tick poll at once; removing
        // pending ticks first keeps a single tick chain.
        lastPoll = SystemClock.elapsedRealtime() - 30_000L;
        handler.post(tick);
    }

    void pause() {
        resumed = false;
        handler.removeCallbacks(tick);
    }

    void destroy() {
        destroyed = true;
        pause();
        // Posted results check destroyed, so a poll that finishes after shutdown changes nothing.
        executor.shutdownNow();
        handler.removeCallbacksAndMessages(null);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!resumed || destroyed)
                return;
            evaluate();
            if (SystemClock.elapsedRealtime() - lastPoll >= 30_000L)
                poll();
            handler.postDelayed(this, 1_000L);
        }
    };

    private void evaluate() {
        // Uses the same key strings as CardapioProgramado.key, plus "carregando", which equals the
        // initial key, so no change is reported until a plan or the absence of a table is known.
        String current = absent ? "legado" : plan == null ? "carregando" : plan.key(now());
        if (!current.equals(key)) {
            key = current;
            changed.run();
        }
    }

    private void poll() {
        if (busy || destroyed)
            return;
        busy = true;
        // The poll time is taken when the request starts, so a failed or slow request still waits
        // the full 30 s before the next try; busy blocks overlapping requests.
        lastPoll = SystemClock.elapsedRealtime();
        executor.execute(() -> {
            try {
                JSONArray meta = JanusConsulta.ler(server,
                        "SELECT COUNT(*) AS Total FROM information_schema.tables"
                                + " WHERE table_schema=DATABASE()"
                                + " AND table_name='jsmart_cardapio_config';");
                if (meta.length() != 1)
                    throw new IllegalStateException("Missing schema response");
                // A missing table marks the menu absent only when no plan exists; a plan restored
                // from the cache is kept.
                if (meta.getJSONObject(0).getInt("Total") == 0) {
                    handler.post(() -> {
                        if (destroyed)
                            return;
                        busy = false;
                        if (plan == null) {
                            absent = true;
                            evaluate();
                        }
                    });
                    return;
                }
                JSONArray rows = JanusConsulta.ler(server,
                        "SELECT Dados, Revisao,"
                                + " TIMESTAMPDIFF(SECOND,'1970-01-01 00:00:00',UTC_TIMESTAMP())"
                                + " AS AgoraUTC"
                                + " FROM jsmart_cardapio_config WHERE Id=1;");
                if (rows.length() != 1)
                    throw new IllegalStateException("Missing menu publication");
                JSONObject row = rows.getJSONObject(0);
                String payload = row.getString("Dados");
                long nextRevision = row.getLong("Revisao");
                long utcMillis = row.getLong("AgoraUTC") * 1000L;
                // Parsing runs on the background thread, so an invalid document throws into the
                // catch below and the current plan stays in use.
                CardapioProgramado nextPlan = new CardapioProgramado(payload);
                handler.post(() -> {
                    if (destroyed)
                        return;
                    busy = false;
                    // A new revision, the first plan, or leaving absent mode fires changed even
                    // when the active menu key stays the same.
                    boolean replacement = revision != nextRevision || plan == null || absent;
                    plan = nextPlan;
                    revision = nextRevision;
                    absent = false;
                    utcAnchor = utcMillis;
                    elapsedAnchor = SystemClock.elapsedRealtime();
                    // The saved offset is server UTC minus device wall time, which lets the
                    // constructor rebuild the anchor later without a network call.
                    save(payload, nextRevision, utcMillis - System.currentTimeMillis());
                    String nextKey = plan.key(now());
                    if (replacement || !key.equals(nextKey)) {
                        key = nextKey;
                        changed.run();
                    }
                });
            } catch (Exception ignored) {
                // A failure only clears busy; the previous plan, key and anchors stay as they
                // were.
                handler.post(() -> {
                    if (destroyed)
                        return;
                    busy = false;
                });
            }
        });
    }

    /**
     * Writes go through startWrite and finishWrite, so a failed write calls failWrite and the
     * previous cache file stays readable; errors are ignored.
     */
    private void save(String payload, long nextRevision, long nextOffset) {
        FileOutputStream output = null;
        try {
            JSONObject root = new JSONObject();
            root.put("servidor", server);
            root.put("dados", payload);
            root.put("revisao", nextRevision);
            root.put("offsetUtc", nextOffset);
            output = cache.startWrite();
            output.write(root.toString().getBytes(StandardCharsets.UTF_8));
            cache.finishWrite(output);
        } catch (Exception ignored) {
            if (output != null)
                cache.failWrite(output);
        }
    }
}
