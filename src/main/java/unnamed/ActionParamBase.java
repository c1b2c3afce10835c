/*
 * Carries a page jump's param: a type code, a value, named extras and optional JumpParams, all in
 * public fields that the receiving page reads through the RuntimeParam getters. prepare is meant
 * to run before the param is attached, as MainActivity does.
 */
package unnamed;

import java.util.HashMap;

public class ActionParamBase implements ActionParamInterface {
    public int mType;
    public Object mValue;
    /**
     * Extras start empty, so getExtra gives null for any key never put; putting a key again
     * replaces its value.
     */
    public HashMap<String, Object> mExtras = new HashMap<String, Object>();
    public JumpParams mJumpParams;

    public ActionParamBase(int type, Object value) {
        mType = type;
        mValue = value;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public Object getValue() {
        return mValue;
    }

    @Override
    public Object getExtra(String key) {
        return mExtras.get(key);
    }

    @Override
    public void putExtra(String key, Object value) {
        mExtras.put(key, value);
    }

    /**
     * A String value (as a launch Intent or a URL gives it) made only of digits becomes an
     * Integer and "true"/"false" a Boolean, since components unbox these from the param.
     */
    @Override
    public void prepare() {
        // At most nine digits are allowed, so Integer.valueOf cannot overflow: "-123456789"
        // becomes an Integer, while "1234567890" stays a String.
        if (mValue instanceof String && ((String) mValue).matches("-?\\d{1,9}")) {
            mValue = Integer.valueOf((String) mValue);
        } else if ("true".equals(mValue) || "false".equals(mValue)) {
            mValue = Boolean.valueOf((String) mValue);
        }
    }

    public void setJumpParams(JumpParams jumpParams) {
        mJumpParams = jumpParams;
    }

    public JumpParams getJumpParams() {
        return mJumpParams;
    }

    @Override
    public String toString() {
        return "ActionParam{type=" + mType + ", value=" + mValue + ", extras=" + mExtras + '}';
    }
}
