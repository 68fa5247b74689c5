/*
 * Manages Android lock task mode for one activity, so the user cannot leave the app until a
 * password is entered. lock starts lock task and saves a "lock requested" flag in private
 * SharedPreferences; restore starts lock task again when that flag is set but the task is not
 * locked; requestUnlock shows a numeric password dialog that stops it. Android applies start and
 * stop asynchronously, so both are confirmed by checks posted on the decor view every 100 ms, up
 * to 20 times. The static starting flag stops restore from beginning a second start while a start
 * check is pending. When a check gives up, the saved flag is set back to match the real state.
 */
package br.com.midalix.jsmart;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

public final class KioskController {
    /** Used while configs.json names no senha_desbloqueio of its own. */
    private static final String PASSWORD = "299899";
    private static final String PREFERENCES = "kiosk";
    private static final String LOCK_REQUESTED = "lock_requested";
    private static boolean starting;
    private KioskController() {}
    private static String password() {
        // Falls back to the built-in code only when the configured value is empty; a null
        // pub.senhaDesbloqueio would throw here.
        return pub.senhaDesbloqueio.isEmpty() ? PASSWORD : pub.senhaDesbloqueio;
    }
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
    /**
     * Defaults to false when the key was never written; being in SharedPreferences, the flag
     * outlives process restarts.
     */
    static boolean requested(Context context) {
        return preferences(context).getBoolean(LOCK_REQUESTED, false);
    }
    /**
     * Only full LOCK_TASK_MODE_LOCKED counts; screen pinning (PINNED) or no manager both give
     * false.
     */
    static boolean running(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.getLockTaskModeState() == ActivityManager.LOCK_TASK_MODE_LOCKED;
    }
    /**
     * Exit is blocked as soon as the lock is requested, before Android confirms it, and also when
     * lock task is active without the flag.
     */
    static boolean blocksExit(Context context) {
        return requested(context) || running(context);
    }
    /**
     * For a device-owner app this allows its own package in lock task and, on Android P and later,
     * sets feature mask 0 so no system UI is enabled inside lock task. Any other app skips the
     * setup and only reports whether policy already permits it.
     */
    private static boolean prepare(Context context) {
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if(manager == null) return false;
        if(manager.isDeviceOwnerApp(context.getPackageName())) {
            ComponentName admin = new ComponentName(context, JanusDeviceAdminReceiver.class);
            manager.setLockTaskPackages(admin, new String[] {context.getPackageName()});
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                manager.setLockTaskFeatures(admin, 0);
            }
        }
        return manager.isLockTaskPermitted(context.getPackageName());
    }
    /**
     * True means startLockTask was issued or lock is already running, not that lock is confirmed;
     * confirmStart checks that later. Skipping the call while running keeps repeated calls
     * harmless.
     */
    private static boolean start(Activity activity) {
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if(keyguard != null && keyguard.isKeyguardLocked()) {
            return false;
        }
        if(!prepare(activity)) return false;
        if(!running(activity)) {
            activity.startLockTask();
        }
        return true;
    }
    static boolean lock(Activity activity) {
        try {
            if(start(activity)) {
                // commit writes synchronously, so the flag is stored before confirmStart starts
                // reading requested().
                preferences(activity).edit().putBoolean(LOCK_REQUESTED, true).commit();
                confirmStart(activity, true, 0);
                return true;
            }
            // Reached when start returned false: keyguard showing, no DevicePolicyManager, or the
            // package not permitted for lock task.
            notice(
                activity,
                "Preparar bloqueio de tela",
                "Este tablet precisa ser configurado para modo quiosque "
                    + "antes de bloquear a saída do aplicativo. "
                    + "Solicite a configuração ao responsável pelo tablet "
                    + "e depois use Bloquear tela novamente."
            );
        } catch(RuntimeException e) {
            // Runtime exceptions from the policy or lock-task calls end here; the flag has not
            // been written on this path.
            notice(
                activity,
                "Bloqueio não ativado",
                "O Android não autorizou o bloqueio de tela. Verifique "
                    + "a configuração de modo quiosque deste tablet."
            );
        }
        return false;
    }
    static void restore(Activity activity) {
        // Acts only when lock is wanted, not active, and no start check is pending; without the
        // starting test a resume during polling would start a second chain.
        if(!requested(activity) || running(activity) || starting) return;
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        // With the keyguard showing, returns keeping the flag so a later call retries; letting
        // start refuse instead would fall through and clear the flag.
        if(keyguard != null && keyguard.isKeyguardLocked()) return;
        try {
            if(start(activity)) {
                confirmStart(activity, false, 0);
                return;
            }
        } catch(RuntimeException ignored) {}
        // Reached when start fails or throws: clearing the flag stops further retries and lets
        // exit through unless lock task is still active.
        preferences(activity).edit().putBoolean(LOCK_REQUESTED, false).commit();
        notice(
            activity,
            "Bloqueio de tela indisponível",
            "A autorização de modo quiosque foi removida. Configure o "
                + "tablet novamente para bloquear a saída do aplicativo."
        );
    }
    private static void notice(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("OK", null)
            .show();
    }
    /**
     * Each call posts one check 100 ms later; if lock is not yet active and still requested it
     * reschedules with attempt + 1, so attempts 0 to 19 give at most 20 checks, about 2 seconds.
     * starting stays true for the whole chain.
     */
    private static void confirmStart(Activity activity, boolean announce, int attempt) {
        starting = true;
        activity.getWindow().getDecorView().postDelayed(() -> {
            if(running(activity)) {
                starting = false;
                JSmartApplication.ativarTelaCheia(activity);
                if(announce) {
                    Toast.makeText(
                        activity,
                        "Tela bloqueada. Use o menu para desbloquear.",
                        Toast.LENGTH_LONG
                    ).show();
                }
                return;
            }
            // If the flag was cleared meanwhile, for example by unlock, the chain stops early and
            // takes the failure path.
            if(attempt < 19 && requested(activity)) {
                confirmStart(activity, announce, attempt + 1);
                return;
            }
            starting = false;
            preferences(activity).edit().putBoolean(LOCK_REQUESTED, false).commit();
            // The dialog is skipped when the activity is finishing or destroyed, since its window
            // is going away.
            if(!activity.isFinishing() && !activity.isDestroyed()) {
                notice(
                    activity,
                    "Bloqueio não ativado",
                    "O Android não confirmou o bloqueio. Verifique a "
                        + "configuração de modo quiosque deste tablet."
                );
            }
        }, 100);
    }
    /**
     * Clears the flag before stopping so restore cannot start lock again, and sets it back if
     * stopLockTask throws. True means stop was requested, not confirmed.
     */
    private static boolean unlock(Activity activity, String password) {
        if(!password().equals(password)) return false;
        preferences(activity).edit().putBoolean(LOCK_REQUESTED, false).commit();
        try {
            if(running(activity)) activity.stopLockTask();
            return true;
        } catch(RuntimeException e) {
            preferences(activity).edit().putBoolean(LOCK_REQUESTED, true).commit();
            return false;
        }
    }
    /**
     * The positive button's click handler is replaced in the show listener because a plain
     * AlertDialog button closes the dialog; this way a wrong password keeps it open. The shown
     * dialog is returned to the caller.
     */
    static AlertDialog requestUnlock(Activity activity) {
        EditText password = new EditText(activity);
        password.setHint("Senha de desbloqueio");
        password.setSingleLine();
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            password.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
        // Converts 24 dp to pixels; at density 2.0 this gives 48 px at the sides and 24 px at top
        // and bottom.
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        FrameLayout content = new FrameLayout(activity);
        content.setPadding(padding, padding / 2, padding, padding / 2);
        content.addView(password, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        AlertDialog dialog = new AlertDialog.Builder(activity)
            .setTitle("Desbloquear tela")
            .setView(content)
            .setNegativeButton("Cancelar", null)
            .setPositiveButton("Desbloquear", null)
            .create();
        dialog.setOnShowListener(ignored -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
                if(!password().equals(password.getText().toString())) {
                    password.setText("");
                    password.setError("Senha incorreta");
                    password.requestFocus();
                } else if(unlock(activity, password.getText().toString())) {
                    // The button stays disabled while confirmStop polls, so unlock cannot be
                    // called again mid-check.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    confirmStop(activity, dialog, password, 0);
                } else {
                    password.setError("O Android não liberou a tela. Tente novamente.");
                }
            });
            password.requestFocus();
            if(dialog.getWindow() != null) {
                dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                );
            }
        });
        dialog.show();
        return dialog;
    }
    /**
     * Polls every 100 ms with attempts 0 to 19; success closes the dialog, and if lock is still
     * active after the last check the flag is set back to true, since lock is still on, and the
     * button is enabled again for a retry.
     */
    private static void confirmStop(
        Activity activity,
        AlertDialog dialog,
        EditText password,
        int attempt
    ) {
        activity.getWindow().getDecorView().postDelayed(() -> {
            if(!running(activity)) {
                dialog.dismiss();
                Toast.makeText(activity, "Tela desbloqueada.", Toast.LENGTH_SHORT).show();
            } else if(attempt < 19) {
                confirmStop(activity, dialog, password, attempt + 1);
            } else {
                preferences(activity).edit().putBoolean(LOCK_REQUESTED, true).commit();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                password.setError("O Android não liberou a tela. Tente novamente.");
            }
        }, 100);
    }
}
