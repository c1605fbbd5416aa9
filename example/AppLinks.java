import com.melvarex.model.GenericConst;

/**
 * A caller of GenericConst: prints the API address, then tells for each argument whether it is an
 * app link and, if so, which action it names.
 */
public class AppLinks {

    public static void main(String[] args) {
        System.out.println("API: " + GenericConst.FETCH_APPLICATION_DATA_URL);
        for (String link : args) {
            if (link.startsWith(GenericConst.ACTION_PREFIX)) {
                System.out.println(link + " -> action " + link.substring(8));
            } else {
                System.out.println(link + " -> not an app link");
            }
        }
    }
}
