/*
 * Shows the open order for review before it is sent. The list and total come from the shared
 * pub.pedidoaberto and pub.TotalizarPedido. Tapping a row asks to delete that item and renumbers
 * the rest. The three buttons close the screen and report the outcome only through
 * pub.pedconfirmado: true to save, false to go back, and false with an emptied order after a
 * confirmed cancel.
 */
package br.com.midalix.jsmart;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class AConfirmarPedido extends AppCompatActivity {

  private TextView ttotal;
  private Button bgravar;
  private Button bcancelar;
  private Button bvoltar;
  private ListView plista;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    setContentView(R.layout.lconfirmarpedido);

    bgravar = findViewById(R.id.bConfPedGravar);
    bgravar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        pub.pedconfirmado = true;
        finish();
      }
    });
    bcancelar = findViewById(R.id.bConfPedCancelar);
    bcancelar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AlertDialog.Builder p = new AlertDialog.Builder(AConfirmarPedido.this);
        p.setTitle("APAGAR PEDIDO!!!");
        p.setMessage("ISTO VAI APAGAR TODO O PEDIDO!!. CONFIRMA??");
        p.setPositiveButton("S I M", (dialog, whichButton) -> {
          dialog.dismiss();
          // A new empty list replaces the order rather than the old list being cleared in place.
          pub.pedidoaberto = new ArrayList<>();
          pub.pedconfirmado = false;
          finish();
        });
        p.setNegativeButton("N Ã O", (dialog, whichButton) -> dialog.dismiss());
        p.show();
      }
    });
    bvoltar = findViewById(R.id.bConfPedVoltar);
    bvoltar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        pub.pedconfirmado = false;
        finish();
      }
    });
    ttotal = findViewById(R.id.tConTotal);

    ttotal.setText("R$ "+pub.Formata(pub.TotalizarPedido(),"0.00"));

    plista = findViewById(R.id.listaConfPed);

    AtualizarLista();
  }

  /**
   * Builds a fresh adapter over pub.pedidoaberto on each call, so it is rerun after every deletion
   * to show the changed list.
   */
  private void AtualizarLista(){
    try {
      listapedidosadapter adlista = new listapedidosadapter(getApplicationContext(), R.layout.lpedidorows, pub.pedidoaberto);
      plista.setAdapter(adlista);

      plista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adpt, View v, int position, long id) {
          pedido p = (pedido) adpt.getItemAtPosition(position);
          // ExcluirItemPedido only opens a dialog; the removal and the total refresh happen later,
          // in its confirm handler.
          ExcluirItemPedido(p.item);
          ttotal.setText("R$ "+pub.Formata(pub.TotalizarPedido(),"0.00"));
        }
      });
    }catch (Exception ex){
      Toast.makeText(getApplicationContext(),ex.getMessage(), Toast.LENGTH_LONG).show();
    }
  }

  private void ExcluirItemPedido(int item){
    try {
      AlertDialog.Builder p = new AlertDialog.Builder(this);
      p.setTitle("EXCLUIR ITEM!!!");
      p.setMessage("EXCLUIR ITEM CLICADO??");
      p.setPositiveButton("S I M", (dialog, whichButton) -> {
        dialog.dismiss();
        int i;
        // Removes only the first entry whose item number matches; if none matches, nothing is
        // removed.
        for(i=0;i<pub.pedidoaberto.size();i++){
          if(pub.pedidoaberto.get(i).item == item){
            pub.pedidoaberto.remove(i);
            break;
          }
        }
        // Renumbers the remaining items from 1 so the numbers stay contiguous. For example, with
        // items 1, 2 and 3 and item 2 deleted, the old item 3 becomes item 2.
        for(i=0;i<pub.pedidoaberto.size();i++){
          pub.pedidoaberto.get(i).item = i+1;
        }
        AtualizarLista();
        ttotal.setText("R$ "+pub.Formata(pub.TotalizarPedido(),"0.00"));
      });
      p.setNegativeButton("N Ã O", (dialog, whichButton) -> dialog.dismiss());
      p.show();
    }catch (Exception ex){
      Toast.makeText(getApplicationContext(),ex.getMessage(), Toast.LENGTH_LONG).show();
    }
  }
}
