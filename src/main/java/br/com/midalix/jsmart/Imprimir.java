/*
 * Formats text into fixed-width lines for a receipt and sends it to a Bluetooth printer. Print
 * opens a new RFCOMM connection to pub.btdevice on each call, writes the text and closes the
 * connection. Justificar, Esquerda, Direita and Centro split their input on single spaces and fit
 * whole words into the column count they are given. On an exception, each of them falls back to
 * the original text.
 */
package br.com.midalix.jsmart;

import android.Manifest;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public final class Imprimir {

    /**
     * Holds the socket from the latest Print call.
     */
    private static BluetoothSocket soquete = null;

    private static int colunas = 42;

    /**
     * Returns silently when BLUETOOTH_CONNECT is not granted; any other failure is shown through
     * pub.Aviso instead of being thrown.
     */
    public static void Print(Context c, String texto) {
        try {
            if (ActivityCompat.checkSelfPermission(c, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            soquete = pub.btdevice.createRfcommSocketToServiceRecord(pub.meuuid);
            soquete.connect();
            // getBytes() uses the platform's default charset.
            soquete.getOutputStream().write(texto.getBytes());
            soquete.close();
        } catch (Exception e) {
            pub.Aviso(c, e.getMessage());
        }
    }

    public static void SetColunas (int i) {
        colunas = i;
    }

    /**
     * Wraps words into lines of at most colunas characters. For "ab cd ef" with 5 columns, "ab cd"
     * fits at length 5; adding "ef" reaches 8, so "ab cd" is stored and "ef" starts the next line,
     * giving ["ab cd", "ef"].
     */
    public static ArrayList<String> Justificar (String palavras, int colunas) {
        String ptemp = "";
        String valor = "";
        ArrayList<String> lista = new ArrayList<>();
        try {
            String[] linha = palavras.split(" ");
            for (int ll = 0; ll < linha.length; ll++) {
                ptemp = ptemp + linha[ll] + " ";
                if (ptemp.trim().length() > colunas) {
                    lista.add(valor.trim());
                    ptemp = linha[ll] + " ";
                }
                valor = ptemp;
            }
            if (!valor.isEmpty()) {
                lista.add(valor.trim());
            }
            return lista;
        } catch (Exception ex) {
            // On any exception, the whole input is returned as a single line.
            lista = new ArrayList<>();
            lista.add(palavras);
            return lista;
        }
    }

    /**
     * Keeps the leading whole words that fit: "ab cd ef" with 5 columns gives "ab cd". Text that
     * already fits is just trimmed.
     */
    public static String Esquerda (String palavra, int colunas) {
        String ptemp = "";
        String valor = "";
        try {
                if (palavra.trim().length() > colunas) {
                String[] linha = palavra.split(" ");
                for (int ll = 0; ll < linha.length; ll++) {
                    ptemp = ptemp + linha[ll] + " ";
                    if (ptemp.trim().length() > colunas) {
                        return valor.trim();
                    }
                    valor = ptemp;
                }
                return ptemp.trim();
            } else {
                    return palavra.trim();
            }
        } catch (Exception ex) {
            return palavra;
        }
    }

    /**
     * Right-aligns the words that fit by padding on the left: "abc" with 10 columns gives 7 spaces
     * then "abc". No padding is added when the free space is zero or negative.
     */
    public static String Direita (String palavra, int colunas) {
        String ptemp = "";
        String anterior = "";
        int i;
        String valor;
        try {
            if (palavra.trim().length() > colunas) {
                String[] linha = palavra.split(" ");
                for (int ll = 0; ll < linha.length; ll++) {
                    ptemp = ptemp + linha[ll] + " ";
                    if (ptemp.trim().length() > colunas) {
                        i = colunas - anterior.trim().length();
                        valor = "";
                        if (i > 0) {
                            valor = " ".repeat(i);
                        }
                        valor = valor + anterior.trim();
                        return valor;
                    }
                    anterior = ptemp;
                }
                i = colunas - ptemp.trim().length();
                valor = "";
                if (i > 0) {
                    valor = " ".repeat(i);
                }
                valor = valor + ptemp.trim();
                return valor;
            } else {
                i = colunas - palavra.trim().length();
                valor = "";
                if (i > 0) {
                    valor = " ".repeat(i);
                }
                valor = valor + palavra.trim();
                return valor;
            }
        } catch (Exception ex) {
            return palavra;
        }
    }

    /**
     * Pads on the left by half the free space, rounded down: "abc" with 10 columns has 7 free, so
     * 3 spaces then "abc".
     */
    public static String Centro (String palavra, int colunas) {
        String ptemp = "";
        String anterior = "";
        int i;
        String valor;
        try {
            if (palavra.trim().length() > colunas) {
                String[] linha = palavra.split(" ");
                for (int ll = 0; ll < linha.length; ll++) {
                    ptemp = ptemp + linha[ll] + " ";
                    if (ptemp.trim().length() > colunas) {
                        i = colunas - anterior.trim().length();
                        valor = "";
                        // With no free space the text is returned trimmed and unpadded.
                        if (i == 0) {
                            return anterior.trim();
                        }
                        i = i / 2;
                        if (i > 0) {
                            valor = " ".repeat(i);
                        }
                        valor = valor + anterior.trim();
                        return valor;
                    }
                    anterior = ptemp;
                }
                i = colunas - ptemp.trim().length();
                valor = "";
                if (i == 0) {
                    return ptemp.trim();
                }
                i = i / 2;
                if (i > 0) {
                    valor = " ".repeat(i);
                }
                valor = valor + ptemp.trim();
                return valor;
            } else {
                i = colunas - palavra.trim().length();
                valor = "";
                if (i == 0) {
                    return palavra.trim();
                }
                i = i / 2;
                if (i > 0) {
                    valor = " ".repeat(i);
                }
                valor = valor + palavra.trim();
                return valor;
            }
        } catch (Exception ex) {
            return palavra;
        }
    }


}
