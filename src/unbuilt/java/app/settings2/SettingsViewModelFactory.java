package app.settings2;

import android.content.Context;
import app.repository.SettingsExporter;
import app.repository.SettingsRepository;
import androidx.lifecycle.w0_2;
import androidx.lifecycle.t0_2;
import org.jetbrains.annotations.NotNull;
import s0.c_2;
import w2.f_2;

public final class SettingsViewModelFactory implements w0_2 {
    @NotNull
    public final SettingsExporter backupRepository;
    public final Context context;
    @NotNull
    public final SettingsRepository repository;

    public SettingsViewModelFactory(@NotNull SettingsRepository repository, @NotNull SettingsExporter backupRepository, Context context) {
        f_2.j(repository, "repository");
        f_2.j(backupRepository, "backupRepository");
        this.repository = repository;
        this.backupRepository = backupRepository;
        this.context = context;
    }

    @Override
    public final t0_2 a(Class modelClass) {
        // Passes the application context rather than the given one, so the view model keeps no
        // reference to a shorter-lived context such as an Activity.
        Context applicationContext = this.context.getApplicationContext();
        f_2.i(applicationContext, "getApplicationContext(...)");
        return new SettingsViewModel(this.repository, this.backupRepository, applicationContext);
    }

    @Override
    public final t0_2 b(Class modelClass, c_2 extras) {
        return a(modelClass);
    }
}
