/*
 * Holds one selectable channel entry, unchecked with empty texts by default.
 */
package unnamed;

public class ChannelOption {
    public boolean checked = false;
    public String title = "";
    public String subtitle = "";
    public String iconUrl = "";

}
