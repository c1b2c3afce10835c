/*
 * Checks under Robolectric that PriceWarningConditions, built from a type code, gives a six-entry
 * condition list and a high or low condition type. Each case row is a code, the expected name of
 * the first entry and the expected unit of the second entry. All expected text is resolved from
 * the app's string resources rather than written as literals.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PriceWarningConditionsTest {

    @Test
    public void conditionListAndTypePerTypeCode() {
        Context context = RuntimeEnvironment.getApplication();
        // A null code gets the generic first name, as 177 does, but the yuan unit, as 41 does. So
        // a missing code is not simply treated like any one listed code.
        String[][] cases = {
                {"41", context.getString(R.string.sell_price_warning_condition_1), context.getString(R.string.price_warning_condition_unit_yuan)},
                {"177", context.getString(R.string.price_warning_condition_1), context.getString(R.string.price_warning_condition_unit_HongKong_dollor)},
                {"178", context.getString(R.string.price_warning_condition_1), context.getString(R.string.price_warning_condition_unit_HongKong_dollor)},
                {"185", context.getString(R.string.price_warning_condition_1), context.getString(R.string.price_warning_condition_unit_dollor)},
                {"169", context.getString(R.string.price_warning_condition_1), context.getString(R.string.price_warning_condition_unit_dollor)},
                {null, context.getString(R.string.price_warning_condition_1), context.getString(R.string.price_warning_condition_unit_yuan)},
        };
        for (String[] c : cases) {
            List<PriceWarningConditions.WarningCondition> list = new PriceWarningConditions(c[0], context).getConditions();
            assertEquals(6, list.size());
            assertEquals(c[1], list.get(0).getName());
            assertEquals(c[2], list.get(1).getUnit());
            // The third entry's unit is the percent symbol for every code, so only the first two
            // entries vary by code.
            assertEquals(context.getString(R.string.price_warning_condition_symbol_percent), list.get(2).getUnit());
            // The sixth entry is checked by its type constant rather than by its text.
            assertEquals(PriceWarningConditions.CONDITION_5, list.get(5).getType());
        }
        // Code 73 is not in the table above, yet it gives TYPE_HIGH. 41 and null give TYPE_LOW, so
        // the high/low split does not follow the same grouping as the units.
        assertEquals(PriceWarningConditions.TYPE_HIGH, new PriceWarningConditions("177", context).getConditionType());
        assertEquals(PriceWarningConditions.TYPE_HIGH, new PriceWarningConditions("73", context).getConditionType());
        assertEquals(PriceWarningConditions.TYPE_LOW, new PriceWarningConditions("41", context).getConditionType());
        assertEquals(PriceWarningConditions.TYPE_LOW, new PriceWarningConditions(null, context).getConditionType());
    }
}
