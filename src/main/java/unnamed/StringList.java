/*
 * ArrayList<String> under a name of its own, with no members added.
 */
package unnamed;

import java.util.ArrayList;

public class StringList extends ArrayList<String> {
}
