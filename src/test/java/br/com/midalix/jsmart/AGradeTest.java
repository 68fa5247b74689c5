/*
 * Opens the aGrade screen and forces a layout so the RecyclerView binds its rows. It then checks
 * the second card's text and price, and that tapping the card shows the product code in an alert.
 */
package br.com.midalix.jsmart;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AGradeTest extends ServidorTeste {
    @Test
    public void gradeDoBuffetEToqueMostraOCodigo() {
        aGrade tela = Robolectric.buildActivity(aGrade.class,
                new Intent(RuntimeEnvironment.getApplication(), aGrade.class)).setup().get();
        RecyclerView grade = tela.findViewById(R.id.rReciclado);
        // Without measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        grade.measure(0, 0);
        grade.layout(0, 0, 1200, 1600);
        assertEquals(4, grade.getAdapter().getItemCount());
        RecyclerView.ViewHolder segundo = grade.findViewHolderForAdapterPosition(1);
        assertEquals("Refrigerante lata", ((TextView) segundo.itemView.findViewById(R.id.tCartaoDesc)).getText().toString());
        // The price here has no space after R$, unlike the price format on the home screen.
        assertEquals("R$6,00", ((TextView) segundo.itemView.findViewById(R.id.tCartaoPreco)).getText().toString());
        segundo.itemView.performClick();
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        // Code 3 is the same product code the checkout tests use for this drink.
        assertEquals("3", ((TextView) aviso.findViewById(android.R.id.message)).getText().toString());
    }
}
