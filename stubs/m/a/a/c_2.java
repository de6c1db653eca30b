// Stand-in for the image picker's image source enum.
package m.a.a;

public enum c_2 { CAMERA, DOCUMENTS, GALLERY }
