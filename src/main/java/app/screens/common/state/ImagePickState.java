package app.screens.common.state;

/**
 * Which pick a permission request was made for: 1 the gallery, 2 the camera, 3 the saved creations.
 */
public class ImagePickState {
    public static int pickType = 0;
}
