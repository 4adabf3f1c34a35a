/*
 * Supplies the settings view model to the lifecycle library. Both create overloads ignore the
 * requested class and any extras, and build a SettingsViewModel from the stored settings and
 * backup repositories plus the application context of the stored context.
 */
package app.settings2;

import android.content.Context;
import app.repository.DataBackupRepository;
import app.repository.SettingsRepository;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModel;
import org.jetbrains.annotations.NotNull;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsViewModelFactory implements ViewModelProvider.Factory {
    @NotNull
    public final DataBackupRepository backupRepository;
    /**
     * Not null-checked in the constructor; a null only surfaces when create calls
     * getApplicationContext on it.
     */
    public final Context context;
    @NotNull
    public final SettingsRepository repository;

    public SettingsViewModelFactory(@NotNull SettingsRepository repository, @NotNull DataBackupRepository backupRepository, Context context) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(backupRepository, "backupRepository");
        this.repository = repository;
        this.backupRepository = backupRepository;
        this.context = context;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        // The view model receives the application context rather than this context, and
        // checkNotNullExpressionValue throws if that is null.
        Context applicationContext = this.context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        return new SettingsViewModel(this.repository, this.backupRepository, applicationContext);
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        // Extras are discarded, so this path builds the same view model as the one-argument
        // create.
        return create(modelClass);
    }
}
