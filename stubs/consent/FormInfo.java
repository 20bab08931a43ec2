// Stand-in for the unserved UMP's consent form description.
package consent;

public class FormInfo {
}
