/*
 * Builds the six price-warning condition options shown for a security, with labels and units read
 * from Android string resources and chosen by a type code string. The constructor turns a null
 * code into "", keeps the context and sorts the code into TYPE_HIGH or TYPE_LOW by checking it
 * against a fixed set. getConditions empties the shared list and refills it each time through one
 * of four loaders chosen by the code. Every loader adds entries in the order CONDITION_0 to
 * CONDITION_5, so an entry's type equals its list position. The context must still be able to
 * supply resources whenever getConditions runs.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

public class PriceWarningConditions {

	/**
	 * These six values are both the type stored in each WarningCondition and its index in the
	 * list.
	 */
	public final static int CONDITION_0 = 0;
	public final static int CONDITION_1 = 1;
	public final static int CONDITION_2 = 2;
	public final static int CONDITION_3 = 3;
	public final static int CONDITION_4 = 4;
	public final static int CONDITION_5 = 5;
	/**
	 * The two classes stored in conditionType: 3 for codes in the constructor's set, 2 for all
	 * others.
	 */
	public final static int TYPE_HIGH = 3;
	public final static int TYPE_LOW = 2;
	/**
	 * One list is reused across calls and returned as is, so a list the caller already holds
	 * changes on the next getConditions call.
	 */
	public List<WarningCondition> conditions;

	public int conditionType;
	public String typeCode;
	public Context context;


	public PriceWarningConditions(String typeCode, Context context) {

		// Mapping null to "" lets the equals checks below run without null tests; a null code ends
		// up TYPE_LOW and gets the yuan list.
		if (typeCode != null)
			this.typeCode = typeCode;
		else
			this.typeCode = "";
		this.conditions = new ArrayList<WarningCondition>();
		this.context = context;
		// Matches on exact text: "177" gives TYPE_HIGH, while " 177" or "0177" gives TYPE_LOW. The
		// set is separate from the unit choice in getConditions, e.g. "170" is TYPE_HIGH but still
		// gets the yuan list.
		if (String.valueOf(177).equals(this.typeCode)
				|| String.valueOf(178).equals(this.typeCode)
				|| String.valueOf(176).equals(this.typeCode)
                || String.valueOf(73).equals(this.typeCode)
                || String.valueOf(179).equals(this.typeCode)
                || String.valueOf(180).equals(this.typeCode)
                || String.valueOf(181).equals(this.typeCode)
                || String.valueOf(182).equals(this.typeCode)
                || String.valueOf(186).equals(this.typeCode)
                || String.valueOf(188).equals(this.typeCode)
                || String.valueOf(189).equals(this.typeCode)
                || String.valueOf(170).equals(this.typeCode)
                || String.valueOf(185).equals(this.typeCode)
                || String.valueOf(171).equals(this.typeCode)
                || String.valueOf(169).equals(this.typeCode)
				) {
			this.conditionType = TYPE_HIGH;
		} else {
			this.conditionType = TYPE_LOW;
		}


	}


	/**
	 * 加载condition数据
	 * 
	 */
	private void loadDollarConditions() {
		// The first two entries carry the dollar unit and the last four the percent symbol.
		Resources resources = context.getResources();
		WarningCondition warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_1),
				resources.getString(R.string.price_warning_condition_unit_dollor),
				CONDITION_0);
		conditions.add(warningCondition);// 0
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_2),
				resources.getString(R.string.price_warning_condition_unit_dollor),
				CONDITION_1);
	    conditions.add(warningCondition);// 1		
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_3),
				resources.getString(R.string.price_warning_condition_symbol_percent),
				CONDITION_2);
		conditions.add(warningCondition);// 2
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_4),
				resources.getString(R.string.price_warning_condition_symbol_percent),
				CONDITION_3);
		conditions.add(warningCondition);// 3
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_5),
				resources.getString(R.string.price_warning_condition_symbol_percent),
				CONDITION_4);
		conditions.add(warningCondition);// 4
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_6),
				resources.getString(R.string.price_warning_condition_symbol_percent),
				CONDITION_5);
		conditions.add(warningCondition);// 5
	}

	
	/**
	 * 加载condition数据
	 * 
	 */
	private void loadHongKongDollarConditions() {
		// Same labels and layout as loadDollarConditions, but the first two entries use the Hong
		// Kong dollar unit.
		Resources resources = context.getResources();
		WarningCondition warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_1),
				resources.getString(R.string.price_warning_condition_unit_HongKong_dollor),
				CONDITION_0);
		conditions.add(warningCondition);// 0
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_2),
				resources.getString(R.string.price_warning_condition_unit_HongKong_dollor),
				CONDITION_1);
	    conditions.add(warningCondition);// 1		
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_3),
				resources.getString(R.string.price_warning_condition_symbol_percent),
				CONDITION_2);
		conditions.add(warningCondition);// 2
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_4),
				resources.getString(R.string.price_warning_condition_symbol_percent),
				CONDITION_3);
		conditions.add(warningCondition);// 3
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_5),
				resources.getString(R.string.price_warning_condition_symbol_percent),
				CONDITION_4);
		conditions.add(warningCondition);// 4
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_6),
				resources.getString(R.string.price_warning_condition_symbol_percent),
				CONDITION_5);
		conditions.add(warningCondition);// 5
	}
	/**
	 * 加载condition数据
	 * 
	 */
	private void loadYuanConditions() {
		// Same layout again, with the yuan unit on the first two entries.
		Resources resources = context.getResources();
		WarningCondition warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_1),
				resources.getString(R.string.price_warning_condition_unit_yuan), 
				CONDITION_0);
		conditions.add(warningCondition);// 0
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_2),
				resources.getString(R.string.price_warning_condition_unit_yuan),
				CONDITION_1);		
	    conditions.add(warningCondition);// 1
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_3),
				resources.getString(R.string.price_warning_condition_symbol_percent), 
				CONDITION_2);
		conditions.add(warningCondition);// 2
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_4),
				resources.getString(R.string.price_warning_condition_symbol_percent),
				CONDITION_3);
		conditions.add(warningCondition);// 3
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_5),
				resources.getString(R.string.price_warning_condition_symbol_percent), 
				CONDITION_4);
		conditions.add(warningCondition);// 4
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_6),
				resources.getString(R.string.price_warning_condition_symbol_percent), 
				CONDITION_5);
		conditions.add(warningCondition);// 5
	}

	/**
	 * Only the first two labels differ from loadYuanConditions: they come from the sell_ strings,
	 * with the yuan unit; entries 2 to 5 are the same.
	 */
	private void loadSellYuanConditions() {
		Resources resources = context.getResources();
		WarningCondition warningCondition = new WarningCondition(
				resources.getString(R.string.sell_price_warning_condition_1),
				resources.getString(R.string.price_warning_condition_unit_yuan), 
				CONDITION_0);
		conditions.add(warningCondition);// 0
		warningCondition = new WarningCondition(
				resources.getString(R.string.sell_price_warning_condition_2),
				resources.getString(R.string.price_warning_condition_unit_yuan),
				CONDITION_1);		
	    conditions.add(warningCondition);// 1
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_3),
				resources.getString(R.string.price_warning_condition_symbol_percent), 
				CONDITION_2);
		conditions.add(warningCondition);// 2
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_4),
				resources.getString(R.string.price_warning_condition_symbol_percent),
				CONDITION_3);
		conditions.add(warningCondition);// 3
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_5),
				resources.getString(R.string.price_warning_condition_symbol_percent), 
				CONDITION_4);
		conditions.add(warningCondition);// 4
		warningCondition = new WarningCondition(
				resources.getString(R.string.price_warning_condition_6),
				resources.getString(R.string.price_warning_condition_symbol_percent), 
				CONDITION_5);
		conditions.add(warningCondition);// 5
	}
	
	/**
	 * 建立conditions 列表
	 * @return
	 */ 
	public List<WarningCondition> getConditions() {
		// Clearing first keeps repeated calls at six entries instead of growing to 12, 18 and so
		// on.
		conditions.clear();
		// "41" is checked before the currency branches, so it always gets the sell list.
		if(String.valueOf(41).equals(this.typeCode)){
			loadSellYuanConditions();
		}else{
			// "177" or "178" gives Hong Kong dollar units and "185" or "169" gives dollar units;
			// any other code, "" included, falls through to yuan.
			if (String.valueOf(177).equals(this.typeCode)
					|| String.valueOf(178).equals(this.typeCode)) {
				loadHongKongDollarConditions();
			} else if(String.valueOf(185).equals(this.typeCode)
					|| String.valueOf(169).equals(this.typeCode)) {
				loadDollarConditions();
			} else {
				loadYuanConditions();
			}
		}
		return conditions;
	}

	public int getConditionType() {
		return conditionType;
	}

	 
	/**
	 * 选项单条数据
	 *
	 */
	public class WarningCondition {
		public String name;
		public String unit;
		public int type;
		public WarningCondition(String name, String unit,int type) {
			this.name = name;
			this.unit = unit;
			this.type = type;
		} 
		public String getName() {
			return name;
		}
		public String getUnit() {
			return unit;
		}
		public int getType() {
			return type;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setUnit(String unit) {
			this.unit = unit;
		}
		public void setType(int type) {
			this.type = type;
		}
	}
}
