/*
 * Tests MainActivity on top of ServidorTeste. It covers the home screen's company, groups and
 * featured product, and group and text search over products. It also covers how a scheduled menu
 * hides products, building an order with options in APedido, staff screens that open only after
 * the asenha login, and locking the device in lock task mode. Each test starts the app itself with
 * iniciar, after @Before has put the menu schedule back in legacy mode. Screens launched for a
 * result are built by hand from the captured intent, and their end is fed back with receiveResult.
 */
package br.com.midalix.jsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServidorTeste {
    private ActivityController<MainActivity> controle;
    private MainActivity tela;

    @Before
    public void abrir() throws Exception {
        // Reset to legacy before every test, because cardapioProgramadoEscondeOsProdutosDeFora
        // stores a manual schedule in the shared server table and does not undo it. Revisao is
        // raised together with the new data.
        exec("UPDATE jsmart_cardapio_config SET Revisao = Revisao + 1, Dados = "
                + "'{\"schema\":1,\"modo\":\"legado\",\"fusoMinutos\":-180,\"cardapios\":[]}' WHERE Id = 1;");
    }

    private void iniciar() throws Exception {
        controle = iniciarApp();
        tela = controle.get();
    }

    @After
    public void fechar() {
        // Null when a test failed before iniciar; the guard stops a second error from hiding the
        // first.
        if (controle != null) controle.pause().stop().destroy();
    }

    private String texto(int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    private RecyclerView lista(int id) {
        RecyclerView lista = tela.findViewById(id);
        // RecyclerView binds no rows until it is measured and laid out; 1200 by 1600 leaves room
        // for the rows the tests read.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1200, 1600);
        return lista;
    }

    private void tocarGrupo(String nome) {
        RecyclerView grupos = lista(R.id.rGruposInicio);
        for (int i = 0; i < grupos.getChildCount(); i++)
            if (((TextView) grupos.getChildAt(i)).getText().toString().equals(nome)) grupos.getChildAt(i).performClick();
    }

    private String produto(int posicao) {
        // Returns the description on the card bound at that adapter position. The position must
        // lie inside the laid-out area, or findViewHolderForAdapterPosition returns null.
        return ((TextView) lista(R.id.rProdutos).findViewHolderForAdapterPosition(posicao)
                .itemView.findViewById(R.id.tCartaoDesc)).getText().toString();
    }

    private void buscar(String texto) {
        ((EditText) tela.findViewById(R.id.eFiltro)).setText(texto);
        tela.findViewById(R.id.tFiltrar).performClick();
    }

    @Test
    public void inicioMostraEmpresaGruposEDestaques() throws Exception {
        iniciar();
        assertEquals("X-Burger", texto(R.id.nomeDestaque));
        assertEquals("R$ 25,90", texto(R.id.precoDestaque));
        RecyclerView grupos = lista(R.id.rGruposInicio);
        assertEquals("Bebidas", ((TextView) grupos.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.painelDestaques).getVisibility());
    }

    @Test
    public void grupoEBuscaMostramProdutos() throws Exception {
        iniciar();
        tocarGrupo("Lanches");
        assertEquals(View.VISIBLE, tela.findViewById(R.id.painelProdutos).getVisibility());
        assertEquals(2, lista(R.id.rProdutos).getAdapter().getItemCount());
        assertEquals("X-Burger", produto(0));
        // The title joins the group and the menu label; under the legacy schedule the label is
        // CARDÁPIO.
        assertEquals("Lanches · CARDÁPIO", texto(R.id.tTituloProdutos));

        buscar("suco");
        assertEquals(1, lista(R.id.rProdutos).getAdapter().getItemCount());
        assertEquals("Suco de laranja", produto(0));
        assertEquals(View.GONE, tela.findViewById(R.id.tProdutosVazios).getVisibility());
        buscar("lagosta");
        assertEquals(0, lista(R.id.rProdutos).getAdapter().getItemCount());
        // When the search finds nothing, the empty-state text becomes visible.
        assertEquals(View.VISIBLE, tela.findViewById(R.id.tProdutosVazios).getVisibility());
        assertEquals("Nenhuma foto disponível neste cardápio.", texto(R.id.tProdutosVazios));
    }

    @Test
    public void cardapioProgramadoEscondeOsProdutosDeFora() throws Exception {
        exec("UPDATE jsmart_cardapio_config SET Revisao = Revisao + 1, Dados = '{\"schema\":1,\"modo\":\"manual\","
                + "\"manualId\":\"almoco\",\"fusoMinutos\":-180,\"cardapios\":[{\"id\":\"almoco\",\"nome\":\"Almoço\","
                + "\"inicio\":660,\"fim\":900,\"dias\":31,\"horarioAtivo\":false,\"produtos\":[2,3]}]}' WHERE Id = 1;");
        iniciar();
        tocarGrupo("Lanches");
        // Products load after the tap, so the test waits for the title naming the manual menu
        // before counting.
        esperar(() -> texto(R.id.tTituloProdutos).equals("Lanches · Almoço"));
        // Of the Lanches products, only X-Salada is among this menu's products 2 and 3.
        assertEquals(1, lista(R.id.rProdutos).getAdapter().getItemCount());
        assertEquals("X-Salada", produto(0));
        // The featured product lies outside the menu, so the banner shows a toast and starts no
        // screen.
        tela.findViewById(R.id.bannerProduto).performClick();
        assertEquals("Nenhuma foto disponível neste cardápio.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(tela).getNextStartedActivity());
    }

    @Test
    public void pedidoComOpcionaisVaiParaOPedidoAberto() throws Exception {
        iniciar();
        tela.findViewById(R.id.tTotPedido).performClick();
        // With an empty order, the total button only shows a toast.
        assertEquals(tela.getString(R.string.home_empty_cart), ShadowToast.getTextOfLatestToast());
        tela.findViewById(R.id.bannerProduto).performClick();
        // The banner opens APedido for a result, and its intent is reused to build that screen
        // here.
        Intent abrir = shadowOf(tela).getNextStartedActivityForResult().intent;
        APedido pedido = Robolectric.buildActivity(APedido.class, abrir).setup().get();
        LinearLayout opcoes = pedido.findViewById(R.id.lPedOpcionais);
        // The option rows load asynchronously; four children must exist before any is touched.
        esperar(() -> opcoes.getChildCount() == 4);
        assertEquals(pedido.getString(R.string.pedido_options_mixed_hint),
                ((TextView) pedido.findViewById(R.id.tPedStatusOpcionais)).getText().toString());
        ((RadioButton) opcoes.getChildAt(0)).performClick();
        ((RadioButton) opcoes.getChildAt(2)).performClick();
        // Children 0 and 2 behave as one radio group: picking 2 unchecks 0.
        assertFalse(((RadioButton) opcoes.getChildAt(0)).isChecked());
        // Child 1 is the Bacon row, and its fourth child is that row's add button.
        Button maisBacon = (Button) ((ViewGroup) opcoes.getChildAt(1)).getChildAt(3);
        maisBacon.performClick();
        maisBacon.performClick();
        maisBacon.performClick();
        // The third press is refused, so the Bacon count stays at 2.
        assertEquals("Limite de 2 para Bacon.", ShadowToast.getTextOfLatestToast());
        // Adds one to the quantity; the total below, 71,80, is two units of 35,90.
        pedido.findViewById(R.id.bPedMais).performClick();
        ((EditText) pedido.findViewById(R.id.editPedObs)).setText("sem cebola");
        assertEquals("Total do item: R$ 71,80",
                ((TextView) pedido.findViewById(R.id.tVerTotal)).getText().toString());
        ((EditText) pedido.findViewById(R.id.editPedQtde)).setText("0");
        // A quantity of 0 is not saved, so the order stays empty and the same screen is used for
        // the next attempt.
        pedido.findViewById(R.id.bPedGravar).performClick();
        assertTrue(pub.pedidoaberto.isEmpty());
        ((EditText) pedido.findViewById(R.id.editPedQtde)).setText("2");
        pedido.findViewById(R.id.bPedGravar).performClick();

        assertEquals(1, pub.pedidoaberto.size());
        pedido item = pub.pedidoaberto.get(0);
        assertEquals(1, item.produto);
        assertEquals(35.90, item.preco, 0.001);
        assertEquals(2, item.qtde);
        // Options and the note are stored in obs joined by '#', with the note after the options.
        assertEquals("Opcionais: 2x Bacon#1x Bem passado#Observação: sem cebola", item.obs);
        // After RESULT_OK comes back, the total button reflects the open order: 2 x 35,90 = 71,80.
        shadowOf(tela).receiveResult(abrir, Activity.RESULT_OK, null);
        assertEquals("Pedido: R$ 71,80", texto(R.id.tTotPedido));
    }

    private void menu(int item) {
        // The view textView8 opens the popup menu. Its listener is called directly with the chosen
        // item, and the looper then runs 300 ms of posted work.
        tela.findViewById(R.id.textView8).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Logs in on the asenha screen that the app opened, and hands its end back to the app. */
    private void entrar(boolean abrirComanda) {
        Intent login = shadowOf(tela).getNextStartedActivityForResult().intent;
        // The flag records whether this login was for opening a comanda, which decides which
        // screen follows.
        assertEquals(abrirComanda, login.getBooleanExtra(asenha.EXTRA_ABRIR_COMANDA, false));
        asenha senha = Robolectric.buildActivity(asenha.class, login).setup().get();
        ((EditText) senha.findViewById(R.id.editLogin)).setText("gerente");
        ((EditText) senha.findViewById(R.id.editSenha)).setText("1234");
        senha.findViewById(R.id.tBEntrar).performClick();
        // The code passed back is canceled, yet both callers see the next screen started, as the
        // tests below assert.
        shadowOf(tela).receiveResult(login, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void telasDaEquipeAbremDepoisDoLoginEAMesaVolta() throws Exception {
        iniciar();
        // button2 first requires the staff login with the open-comanda flag, and only then starts
        // aAbrirCartao.
        tela.findViewById(R.id.button2).performClick();
        entrar(true);
        Intent comanda = shadowOf(tela).getNextStartedActivityForResult().intent;
        assertEquals(aAbrirCartao.class.getName(), comanda.getComponent().getClassName());
        // aAbrirCartao returns the chosen table in EXTRA_TABLE_NUMBER, and the home screen shows
        // it.
        shadowOf(tela).receiveResult(comanda, Activity.RESULT_OK,
                new Intent().putExtra(aAbrirCartao.EXTRA_TABLE_NUMBER, "7"));
        assertEquals("Mesa 7", texto(R.id.tMesaInicio));

        menu(R.id.configuracoes);
        entrar(false);
        // The settings item needs a login without the open-comanda flag before AConfigurar opens.
        assertEquals(AConfigurar.class.getName(),
                shadowOf(tela).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void bloqueioDaTelaComSenhaEFecharRecusado() throws Exception {
        iniciar();
        Context app = tela.getApplicationContext();
        // Making the app's admin receiver the device owner lets the lock menu enter full lock task
        // mode.
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setDeviceOwner(new ComponentName(app, JanusDeviceAdminReceiver.class));
        ActivityManager gerente = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

        menu(R.id.bloqueartela);
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, gerente.getLockTaskModeState());
        assertEquals("Tela bloqueada. Use o menu para desbloquear.", ShadowToast.getTextOfLatestToast());
        menu(R.id.fecharapp);
        // While locked, neither the close menu nor the back key finishes the activity.
        assertFalse(tela.isFinishing());
        tela.onBackPressed();
        assertFalse(tela.isFinishing());

        // The system drops the lock; coming back to the app restores it.
        shadowOf(gerente).setLockTaskModeState(ActivityManager.LOCK_TASK_MODE_NONE);
        // A pause and resume of the activity puts the lock back after the system dropped it.
        controle.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, gerente.getLockTaskModeState());

        menu(R.id.desbloqueartela);
        AlertDialog senha = ShadowAlertDialog.getLatestAlertDialog();
        // The unlock dialog's text field is reached through the focused view inside the parent of
        // its custom area.
        EditText campo = (EditText) ((ViewGroup) senha.findViewById(android.R.id.custom).getParent())
                .findFocus();
        campo.setText("123");
        // A wrong password sets an error on the field and keeps the dialog open.
        senha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Senha incorreta", campo.getError().toString());
        campo.setText("299899");
        senha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, gerente.getLockTaskModeState());
        // The correct password ends lock task mode and closes the dialog.
        assertFalse(senha.isShowing());

        // The unlock password that configs.json names replaces the built-in one.
        menu(R.id.bloqueartela);
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, gerente.getLockTaskModeState());
        assertTrue(pub.GravarArquivo(app, "configs.json", pub.LerArquivo(app, "configs.json")
                .replaceFirst("\\{", "{\"senha_desbloqueio\":\"4321\",")));
        // Reloading the configuration makes the new unlock password apply without restarting the
        // activity.
        JSmartApplication.lerConfiguracoes(app);
        menu(R.id.desbloqueartela);
        senha = ShadowAlertDialog.getLatestAlertDialog();
        campo = (EditText) ((ViewGroup) senha.findViewById(android.R.id.custom).getParent()).findFocus();
        campo.setText("299899");
        senha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once a password is configured, the built-in one is refused.
        assertEquals("Senha incorreta", campo.getError().toString());
        campo.setText("4321");
        senha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, gerente.getLockTaskModeState());
        menu(R.id.fecharapp);
        // Once unlocked, the close menu finishes the activity.
        assertTrue(tela.isFinishing());
    }
}
