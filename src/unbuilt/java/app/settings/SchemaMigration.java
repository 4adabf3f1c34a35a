package app.settings;

import y0.Migration;

public final class SchemaMigration extends Migration {
    public final int variant;

    public SchemaMigration(int variant) {
        // Each instance spans exactly one version step. For example, variant 3 migrates 4 to 5,
        // and an unknown variant migrates 1 to 2.
        super(startVersion(variant), startVersion(variant) + 1);
        this.variant = variant;
    }

    // Variants 1..7 migrate from version variant + 1; any other value migrates from version 1.
    private static int startVersion(int variant) {
        switch (variant) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            default:
                return 1;
        }
    }
}
