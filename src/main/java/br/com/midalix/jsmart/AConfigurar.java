/*
 * Edits and saves the app's connection settings: server address, terminal number and an optional
 * fixed table number. onCreate fills the fields from the shared values in pub. gravar validates
 * the fields and merges them into configs.json. Only after the file write succeeds does it copy
 * them back into pub and close the screen.
 */
package br.com.midalix.jsmart;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

public class AConfigurar extends AppCompatActivity {

    private EditText eservidor,emesa,emesaFixa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.lconfigurar);

        eservidor = findViewById(R.id.editCfgServidor);
        emesa     = findViewById(R.id.editCfgMesa);
        emesaFixa = findViewById(R.id.editCfgMesaFixa);

        // Tapping the server field when it holds exactly "teste" fills in a preset server address
        // and terminal 49; any other text is left alone.
        eservidor.setOnClickListener(v -> {
            if(eservidor.getText().toString().equals("teste")){
                eservidor.setText("https://servidor.example");
                emesa.setText("49");
            }
        });

        findViewById(R.id.bCfgGravar).setOnClickListener(v -> gravar());

        eservidor.setText(pub.servidor);
        emesa.setText(pub.mesa);
        emesaFixa.setText(pub.mesaFixa);
    }

    private void gravar() {
        String servidor = eservidor.getText().toString().trim();
        if(servidor.isEmpty()){
            eservidor.setError(getString(R.string.config_server_required));
            eservidor.requestFocus();
            return;
        }

        String mesa = ComandaMesa.normalizeNumber(emesa.getText().toString());
        if(mesa.isEmpty()){
            emesa.setError(getString(R.string.config_terminal_required));
            emesa.requestFocus();
            return;
        }

        String numeroMesaFixa = emesaFixa.getText().toString().trim();
        String mesaFixa = ComandaMesa.normalizeNumber(numeroMesaFixa);
        // The fixed table is optional. Blank input saves an empty value, but typed text that
        // normalizes to nothing is rejected.
        if(!numeroMesaFixa.isEmpty() && mesaFixa.isEmpty()){
            emesaFixa.setError(getString(R.string.comanda_table_required));
            emesaFixa.requestFocus();
            return;
        }

        JSONObject jsonOBJ;

        // Reading the existing file first keeps any other keys it holds; a missing or unparsable
        // file starts from an empty object.
        try{
            jsonOBJ = new JSONObject(pub.LerArquivo(this, "configs.json"));
        }catch (Exception erro){
            jsonOBJ = new JSONObject();
        }
        try{
            jsonOBJ.put("servidor",servidor);
            jsonOBJ.put("mesa",mesa);
            jsonOBJ.put("mesa_fixa",mesaFixa);
            // The shared pub values change only after the write succeeds, so a failed save leaves
            // the running settings as they were.
            if(!pub.GravarArquivo(this,"configs.json", jsonOBJ.toString())){
                pub.Aviso(this, pub.merro);
                return;
            }
            pub.servidor  = servidor;
            pub.mesa      = mesa;
            pub.mesaFixa  = mesaFixa;
            finish();
        }catch (Exception erro){
            pub.Aviso(this,erro.getMessage());
        }

    }

}
