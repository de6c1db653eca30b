// Stand-in for the image picker's result callback.
package m.a.a;

import java.io.File;

public abstract class a {
    /** Pick cancelled. */
    public void a(c_2 source, int type) {}
    /** Image picked. */
    public void b(File imageFile, c_2 source, int type) {}
    /** Pick failed. */
    public void c(Exception e, c_2 source) {}
}
