/*
 * Drives the home screen: it switches between a home panel (a product carousel plus a horizontal
 * recommendation strip) and a products panel, lists groups with the chosen one highlighted, and
 * reports taps through Actions. The constructor binds the views and starts two jobs on a
 * single-thread executor, the company name and up to 12 product photos, each fetched by readRows;
 * results come back through the main-looper handler, which drops them once destroyed is set. On
 * home the carousel advances every 5 s; off home an idle timer returns to home after 30 s. The
 * host must call resume, pause and destroy with the activity lifecycle, and call userInteraction
 * on input to restart those timers.
 */
package br.com.midalix.jsmart;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gerencia o cardápio visual da tela inicial e seu carrossel de imagens.
 */
final class HomeMenuController {

    /**
     * Callbacks to the host: showHome reports the home button, group rows report their code, and
     * the banner and recommendation strip report the product tapped.
     */
    interface Actions {
        void homeSelected();

        void groupSelected(long codGroup);

        void productSelected(CartaoClasse product);
    }

    /**
     * Carousel interval, scheduled only while home is visible and there are at least two
     * highlights.
     */
    private static final long SLIDE_DELAY_MS = 5_000;

    /**
     * Time spent off home, counted from the last userInteraction call, before idle returns to
     * home.
     */
    private static final long IDLE_DELAY_MS = 30_000;

    private final MainActivity activity;

    private final Actions actions;

    /**
     * Timers and results from the executor both run on the UI thread, so the views, highlights and
     * slideIndex are only touched there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One thread, so the company-name and photo requests run one after the other and never in
     * parallel; destroy shuts it down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final List<CartaoClasse> groups = new ArrayList<>();

    /**
     * Products whose photo decoded; the carousel, the banner click and HighlightAdapter all read
     * this list, and it is replaced only in the block loadPhotos posts to the handler.
     */
    private final List<CartaoClasse> highlights = new ArrayList<>();

    private final View homePanel;

    private final View productsPanel;

    private final View banner;

    private final TextView homeButton;

    private final TextView title;

    private final TextView name;

    private final TextView price;

    private final TextView hint;

    private final TextView counter;

    private final TextView retry;

    private final ImageView photo;

    private final RecyclerView groupList;

    private final RecyclerView recommendationList;

    private final GroupAdapter groupAdapter = new GroupAdapter();

    private final HighlightAdapter highlightAdapter = new HighlightAdapter();

    /**
     * Set by resume and cleared by pause; no timer is scheduled while false.
     */
    private boolean resumed;

    /**
     * Volatile because executor tasks read it to skip posting results after destroy.
     */
    private volatile boolean destroyed;

    /**
     * Decides which timer userInteraction schedules: the carousel when true, idle when false.
     */
    private boolean homeVisible = true;

    /**
     * Blocks a second loadPhotos, for example from a retry tap, until the running one posts its
     * result.
     */
    private boolean loading;

    /**
     * Position in highlights, from 0 to size - 1; reset to 0 each time the list is replaced.
     */
    private int slideIndex;

    /**
     * -1 means no group row is highlighted, as on home and in search results.
     */
    private long selectedGroup = -1;

    /**
     * Goes back to home only if still resumed and off home; showHome then calls userInteraction,
     * which starts the carousel.
     */
    private final Runnable idle = () -> {
        if (resumed && !destroyed && !homeVisible) showHome();
    };

    /**
     * Wraps around: with 3 highlights, index 2 becomes (2 + 1) % 3 = 0. It reposts itself, and
     * userInteraction removes it before rescheduling so chains never stack.
     */
    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            if (!resumed || destroyed || !homeVisible || highlights.size() < 2) return;
            slideIndex = (slideIndex + 1) % highlights.size();
            renderSlide();
            handler.postDelayed(this, SLIDE_DELAY_MS);
        }
    };

    /**
     * Uses findViewById, so the activity's layout must already be set. Loading starts here, but no
     * timer runs until resume.
     */
    HomeMenuController(MainActivity activity, Actions actions) {
        this.activity = activity;
        this.actions = actions;
        homePanel = activity.findViewById(R.id.painelDestaques);
        productsPanel = activity.findViewById(R.id.painelProdutos);
        banner = activity.findViewById(R.id.bannerProduto);
        homeButton = activity.findViewById(R.id.bDestaques);
        title = activity.findViewById(R.id.tTituloProdutos);
        name = activity.findViewById(R.id.nomeDestaque);
        price = activity.findViewById(R.id.precoDestaque);
        hint = activity.findViewById(R.id.dicaDestaque);
        counter = activity.findViewById(R.id.contadorDestaques);
        retry = activity.findViewById(R.id.bRecarregarFotos);
        photo = activity.findViewById(R.id.fotoDestaque);
        groupList = activity.findViewById(R.id.rGruposInicio);
        recommendationList = activity.findViewById(R.id.rDestaques);
        groupList.setLayoutManager(new LinearLayoutManager(activity));
        groupList.setAdapter(groupAdapter);
        // The strip's visibility depends on the home panel's height, so it is recomputed on every
        // layout change.
        homePanel.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> updateRecommendations());
        recommendationList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recommendationList.setAdapter(highlightAdapter);
        homeButton.setOnClickListener(v -> showHome());
        retry.setOnClickListener(v -> loadPhotos());
        banner.setOnClickListener(v -> {
            if (!highlights.isEmpty()) actions.productSelected(highlights.get(slideIndex));
        });
        // Stays disabled until renderSlide shows a product.
        banner.setEnabled(false);
        loadCompanyName();
        loadPhotos();
    }

    /**
     * Copies the entries of source; null leaves the list empty.
     */
    void setGroups(List<CartaoClasse> source) {
        groups.clear();
        if (source != null) groups.addAll(source);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the group selection, refreshes the rows so none stays highlighted, notifies the host
     * and restarts the timers for the carousel.
     */
    void showHome() {
        homeVisible = true;
        selectedGroup = -1;
        homePanel.setVisibility(View.VISIBLE);
        productsPanel.setVisibility(View.GONE);
        homeButton.setBackgroundResource(R.drawable.home_group_selected);
        homeButton.setSelected(true);
        groupAdapter.notifyDataSetChanged();
        actions.homeSelected();
        hideKeyboard();
        userInteraction();
    }

    /**
     * Finds the title by parsing each group's code as a long, so every code must be numeric or
     * parseLong throws; an unknown code leaves the title empty.
     */
    void showGroup(long codGroup) {
        selectedGroup = codGroup;
        String description = "";
        for (CartaoClasse group : groups) {
            if (Long.parseLong(group.getCodigo()) == codGroup) {
                description = group.getDescricao();
                break;
            }
        }
        showProducts(description);
    }

    void showSearch() {
        selectedGroup = -1;
        showProducts(activity.getString(R.string.home_search_results));
    }

    /**
     * Shared by the group and search views; userInteraction here starts the idle timer because
     * homeVisible is now false.
     */
    private void showProducts(String groupName) {
        homeVisible = false;
        homePanel.setVisibility(View.GONE);
        productsPanel.setVisibility(View.VISIBLE);
        title.setText(groupName);
        homeButton.setBackgroundResource(android.R.color.transparent);
        homeButton.setSelected(false);
        groupAdapter.notifyDataSetChanged();
        hideKeyboard();
        userInteraction();
    }

    /**
     * The empty-state view shows only when the count is exactly 0.
     */
    void showProductCount(int count) {
        activity.findViewById(R.id.tProdutosVazios)
                .setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Removes both callbacks first so at most one of idle or nextSlide is pending, then schedules
     * the one that fits the current panel.
     */
    void userInteraction() {
        handler.removeCallbacks(idle);
        handler.removeCallbacks(nextSlide);
        if (!resumed || destroyed) return;
        if (!homeVisible) handler.postDelayed(idle, IDLE_DELAY_MS);
        else if (highlights.size() > 1) handler.postDelayed(nextSlide, SLIDE_DELAY_MS);
    }

    void resume() {
        resumed = true;
        userInteraction();
    }

    /**
     * Stops both timers; resume calls userInteraction to schedule them again.
     */
    void pause() {
        resumed = false;
        handler.removeCallbacks(idle);
        handler.removeCallbacks(nextSlide);
    }

    /**
     * Sets destroyed before anything else so running tasks and already-posted blocks see it.
     * shutdownNow interrupts the photo loop, which checks for it, and
     * removeCallbacksAndMessages(null) drops any queued results.
     */
    void destroy() {
        destroyed = true;
        pause();
        executor.shutdownNow();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Hides the soft keyboard using the home panel's window token and clears focus from whichever
     * view holds it.
     */
    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(homePanel.getWindowToken(), 0);
        View focused = activity.getCurrentFocus();
        if (focused != null) focused.clearFocus();
    }

    /**
     * Shows the product at slideIndex and enables the banner. Its content description joins name,
     * price and hint into one spoken label.
     */
    private void renderSlide() {
        if (highlights.isEmpty()) return;
        CartaoClasse current = highlights.get(slideIndex);
        photo.setImageBitmap(current.getImagem());
        name.setText(current.getDescricao());
        price.setText(activity.getString(R.string.home_price, current.getPreco()));
        price.setVisibility(View.VISIBLE);
        hint.setText(R.string.home_view_product);
        counter.setText(activity.getString(R.string.home_slide_count, slideIndex + 1, highlights.size()));
        counter.setVisibility(highlights.size() > 1 ? View.VISIBLE : View.GONE);
        banner.setEnabled(true);
        banner.setContentDescription(current.getDescricao() + ", " + price.getText()
                + ". " + hint.getText());
    }

    /**
     * Measures the panel in dp: 960 px at density 3.0 is 320 dp, so the strip shows; 900 px gives
     * 300 dp and hides it. The strip is also hidden when there are no highlights.
     */
    private void updateRecommendations() {
        float density = activity.getResources().getDisplayMetrics().density;
        boolean visible = !highlights.isEmpty() && (homePanel.getHeight() / density) >= 320;
        recommendationList.setVisibility(visible ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.tRecomendados)
                .setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the name cached for this server at once, then fetches the name of branch 1 in the
     * background and replaces it. The cache key is the server address, so each server keeps its
     * own name.
     */
    private void loadCompanyName() {
        final String server = pub.servidor;
        SharedPreferences preferences =
                activity.getSharedPreferences("home_company", Activity.MODE_PRIVATE);
        TextView companyName = activity.findViewById(R.id.textView6);
        String cached = preferences.getString(server, "");
        if (cached != null && !cached.trim().isEmpty()) {
            companyName.setText(cached);
            companyName.setContentDescription(cached);
        }
        executor.execute(() -> {
            try {
                JSONArray rows = readRows(server,
                        "SELECT NomeFantasia FROM filiais WHERE Filial = 1 LIMIT 1;");
                if (rows.length() == 0) return;
                String loadedName = rows.getJSONObject(0).optString("NomeFantasia", "").trim();
                // Blank names and the literal text "null" are ignored, so the cached name stays.
                if (loadedName.isEmpty() || "null".equalsIgnoreCase(loadedName) || destroyed) return;
                handler.post(() -> {
                    if (destroyed || activity.isFinishing() || activity.isDestroyed()) return;
                    companyName.setText(loadedName);
                    companyName.setContentDescription(loadedName);
                    // The name is stored only after it has been shown on a live activity.
                    preferences.edit().putString(server, loadedName).apply();
                });
            } catch (Exception error) {
                Log.w("JSmartHome", "Unable to load company name", error);
            }
        });
    }

    /**
     * Shows a loading hint and hides retry, then fetches products on the executor and swaps the
     * result into highlights on the main thread.
     */
    private void loadPhotos() {
        if (loading || destroyed) return;
        loading = true;
        retry.setVisibility(View.GONE);
        hint.setText(R.string.home_loading);
        final String server = pub.servidor;
        executor.execute(() -> {
            List<CartaoClasse> loaded = new ArrayList<>();
            boolean failed = false;
            // Selects active buffet products with a non-empty image. Groups whose description,
            // after trimming and removing spaces and hyphens, matches the listed names under a
            // case- and accent-insensitive collation come first. The rest are ordered by short
            // description, then code, capped at 12 rows.
            String command = "SELECT p.CodProduto, p.DescricaoCurta, p.DescricaoDetalhada, "
                    + "p.PrecoBaseVenda, i.Imagem "
                    + "FROM produtos p INNER JOIN prod_imagem i ON p.CodProduto = i.Produto "
                    + "INNER JOIN prod_ativo a ON p.CodProduto = a.Produto "
                    + "INNER JOIN gruposprodutos g ON p.CodGrupo = g.CodGrupo "
                    + "WHERE a.Ativo = true AND a.Buffet = true AND p.Inativo <> true "
                    + "AND i.Imagem IS NOT NULL AND i.Imagem <> '' "
                    + "ORDER BY CASE WHEN REPLACE(REPLACE(TRIM(CONVERT(g.Descricao USING utf8mb4)), "
                    + "' ', ''), '-', '') COLLATE utf8mb4_unicode_ci IN ('lanche', 'lanches', "
                    + "'porcao', 'porcoes', 'pizza', 'pizzas', 'chopp', 'chopps', 'chope', 'chopes', "
                    + "'drink', 'drinks', 'parmegiana', 'parmegianas', 'alacarte') THEN 0 ELSE 1 END, "
                    + "p.DescricaoCurta, p.CodProduto "
                    + "LIMIT 12;";
            try {
                JSONArray rows = readRows(server, command);
                // Stops early once shutdownNow interrupts the thread.
                for (int index = 0; index < rows.length() && !Thread.currentThread().isInterrupted(); index++) {
                    JSONObject row = rows.getJSONObject(index);
                    try {
                        Bitmap image = decodePhoto(row.optString("Imagem"));
                        if (image == null) continue;
                        // The price is formatted with pattern "0.00", and a null detailed
                        // description becomes an empty string.
                        loaded.add(new CartaoClasse(row.getString("CodProduto"),
                                row.getString("DescricaoCurta"),
                                pub.Formata(row.getDouble("PrecoBaseVenda"), "0.00"), image,
                                row.isNull("DescricaoDetalhada")
                                        ? "" : row.optString("DescricaoDetalhada", "")));
                    } catch (IllegalArgumentException error) {
                        // Ignore a product photo that is not valid Base64.
                    }
                }
            } catch (Exception error) {
                // Products decoded before the failure stay in loaded. They are still shown, and
                // retry appears only if the list ends up empty.
                failed = true;
                Log.w("JSmartHome", "Unable to load product highlights", error);
            }
            boolean loadFailed = failed;
            if (destroyed) return;
            handler.post(() -> {
                if (destroyed || activity.isFinishing() || activity.isDestroyed()) return;
                loading = false;
                highlights.clear();
                highlights.addAll(loaded);
                slideIndex = 0;
                highlightAdapter.notifyDataSetChanged();
                updateRecommendations();
                // With an empty list the hint tells a failure apart from having no photos, and
                // retry is offered only after a failure.
                if (highlights.isEmpty()) {
                    hint.setText(loadFailed ? R.string.home_photo_error : R.string.home_no_photos);
                    retry.setVisibility(loadFailed ? View.VISIBLE : View.GONE);
                } else renderSlide();
                // Restarts the timers so the carousel matches the new highlight count.
                userInteraction();
            });
        });
    }

    /**
     * Decodes in two passes: first only the bounds, then with a power-of-two sample size until the
     * longer side is at most 1280. For 4000×3000, sample 1 gives 4000 and sample 2 gives 2000, so
     * it stops at 4, about 1000×750. Empty input or the text "null" returns null, and the caller
     * skips that row.
     */
    private static Bitmap decodePhoto(String encoded) {
        if (encoded.isEmpty() || "null".equals(encoded)) return null;
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        bounds.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / bounds.inSampleSize > 1280) {
            bounds.inSampleSize *= 2;
        }
        bounds.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
    }

    /**
     * Posts {"funcao":"ler","comando":<query in Base64>} to server + "/api/mysql.php" with 15 s
     * timeouts. It throws on HTTP 300 or above, or when status is not 0. When linhas is below 1 it
     * returns an empty array; otherwise it decodes the Base64 "dados" field as a JSON array. The
     * call blocks, so it runs only on the executor.
     */
    private static JSONArray readRows(String server, String query) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "/api/mysql.php").openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(15_000);
            connection.setDoOutput(true);
            JSONObject request = new JSONObject();
            request.put("funcao", "ler");
            request.put("comando", Base64.encodeToString(
                    query.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            try (OutputStream output = connection.getOutputStream()) {
                output.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() >= 300) throw new IOException("Request failed");
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) body.append(line);
            }
            JSONObject response = new JSONObject(body.toString());
            if (response.getInt("status") != 0) throw new IOException("Query refused");
            if (response.getInt("linhas") < 1) return new JSONArray();
            String dados = new String(Base64.decode(response.getString("dados"),
                    Base64.DEFAULT), StandardCharsets.UTF_8);
            return new JSONArray(dados);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Backs the horizontal strip with the same highlights list as the carousel, so
     * notifyDataSetChanged must follow every change to it.
     */
    private final class HighlightAdapter extends RecyclerView.Adapter<HighlightHolder> {
        @Override public HighlightHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_recommendation, parent, false);
            return new HighlightHolder(view);
        }

        @Override public void onBindViewHolder(HighlightHolder holder, int position) {
            CartaoClasse product = highlights.get(position);
            holder.image.setImageBitmap(product.getImagem());
            holder.text.setText(product.getDescricao());
            holder.itemView.setContentDescription(product.getDescricao() + ", "
                    + activity.getString(R.string.home_price, product.getPreco()));
            // Each listener holds the product bound at that moment.
            holder.itemView.setOnClickListener(v -> actions.productSelected(product));
        }

        @Override public int getItemCount() {
            return highlights.size();
        }
    }

    private static final class HighlightHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        final TextView text;

        HighlightHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fotoRecomendacao);
            text = itemView.findViewById(R.id.nomeRecomendacao);
        }
    }

    /**
     * The selected row uses the same drawable as the home button, and the show methods call
     * notifyDataSetChanged so the rows are rebound when the selection changes.
     */
    private final class GroupAdapter extends RecyclerView.Adapter<TextHolder> {
        @Override public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TextHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_group_row, parent, false));
        }

        @Override public void onBindViewHolder(TextHolder holder, int position) {
            CartaoClasse group = groups.get(position);
            long codGroup = Long.parseLong(group.getCodigo());
            holder.text.setText(group.getDescricao());
            holder.text.setSelected(selectedGroup == codGroup);
            holder.text.setBackgroundResource(selectedGroup == codGroup
                    ? R.drawable.home_group_selected : android.R.color.transparent);
            holder.text.setOnClickListener(v -> actions.groupSelected(codGroup));
        }

        @Override public int getItemCount() {
            return groups.size();
        }
    }

    /**
     * The row layout's root view must itself be a TextView, because it is cast directly.
     */
    private static final class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextHolder(@NonNull View itemView) {
            super(itemView);
            text = (TextView) itemView;
        }
    }
}
