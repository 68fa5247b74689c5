/*
 * Drives the asenha login screen through entrar. That helper opens the screen with or without the
 * open-comanda extra, types the credentials and presses enter. Success sets the static pub.logado
 * flag and finishes the screen, while a wrong password leaves it open.
 */
package br.com.midalix.jsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AsenhaTest extends ServidorTeste {

    private asenha entrar(boolean abrirComanda, String login, String senha) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), asenha.class)
                .putExtra(asenha.EXTRA_ABRIR_COMANDA, abrirComanda);
        asenha tela = Robolectric.buildActivity(asenha.class, intent).setup().get();
        ((EditText) tela.findViewById(R.id.editLogin)).setText(login);
        ((EditText) tela.findViewById(R.id.editSenha)).setText(senha);
        tela.findViewById(R.id.tBEntrar).performClick();
        return tela;
    }

    @Test
    public void usuarioComSenhaCertaEntra() {
        asenha tela = entrar(false, "gerente", "1234");
        assertTrue(pub.logado);
        assertTrue(tela.isFinishing());
    }

    @Test
    public void senhaErradaAoAbrirComandaFicaNaTelaEAvisa() {
        // With the open-comanda flag set, a wrong password keeps the screen up and shows a toast.
        // This lets the user retry on the same instance, as done below.
        asenha tela = entrar(true, "gerente", "4321");
        assertFalse(pub.logado);
        assertFalse(tela.isFinishing());
        assertEquals("Login ou senha incorretos.", ShadowToast.getTextOfLatestToast());
        ((EditText) tela.findViewById(R.id.editSenha)).setText("1234");
        // The retry changes only the password; the login typed earlier is still in its field.
        tela.findViewById(R.id.tBEntrar).performClick();
        assertTrue(pub.logado);
        assertTrue(tela.isFinishing());
    }
}
