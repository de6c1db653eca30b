/*
 * Key made of two classes. Two keys are equal when they are the same class and both class pairs
 * are equal in order, so (A, B) differs from (B, A). Both fields must be non-null before equals or
 * hashCode is called.
 */
package app.image.util;

public class MultiClassKey {
    public Class<?> first;
    public Class<?> second;

    public MultiClassKey(Class<?> first, Class<?> second) {
        this.first = first;
        this.second = second;
    }

    public MultiClassKey() {
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && MultiClassKey.class == o.getClass()) {
            MultiClassKey that = (MultiClassKey)o;
            if (!this.first.equals(that.first)) {
                return false;
            } else {
                return this.second.equals(that.second);
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // The hash is first.hashCode() * 31 + second.hashCode(), the same pair that equals
        // compares.
        int result = this.first.hashCode() * 31;
        result += this.second.hashCode();
        return result;
    }

    public String toString() {
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
    }
}
