package unnamed;

import android.content.Context;

import com.garrilix.common.R;

public final class UnitUtil {
    private UnitUtil() {
    }

    /** The money unit shown after amounts. */
    public static String getUnit(Context context) {
        return context.getString(R.string.core_money_unit);
    }
}
