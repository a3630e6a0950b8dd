/*
 * Widens the vertex data of a quad to six floats per vertex, seeds the last two floats from the
 * texture coordinates, and binds them to a_contextCoord when a program is enabled.
 */
package ly.img.android.opengl.canvas;

/**
 * A {@link GlRectMode} quad with a third coordinate per vertex, the context coordinate (attribute
 * {@code a_contextCoord}): where the vertex lies in a context rect, 0 to 1 from its left top, for
 * programs that sample a second texture which covers that rect.
 */
public class GlShape extends GlRectMode {
    /**
     * Stays -1 until the first enable; the attribute helpers skip negative locations, so disabling
     * before enabling does nothing.
     */
    private int contextCoordLocation = -1;

    /**
     * @param coords interleaved x, y, u, v of the four vertices; the context coordinates start as
     *               the texture coordinates.
     */
    public GlShape(float[] coords, boolean isStatic) {
        super(coords, 6, isStatic);
        // Each vertex takes 6 floats in data and 4 in coords. For vertex 1, data[10] and data[11]
        // receive coords[6] and coords[7], its u and v.
        for (int i = 0; i < 4; i++) {
            data[i * 6 + 4] = coords[i * 4 + 2];
            data[i * 6 + 5] = coords[i * 4 + 3];
        }
    }

    /**
     * @param vertices      x, y of the four vertices.
     * @param texCoords     u, v of the four vertices.
     * @param contextCoords x, y of the four vertices in the context rect.
     */
    public void setCoords(float[] vertices, float[] texCoords, float[] contextCoords) {
        setAttribute(0, vertices);
        setAttribute(2, texCoords);
        // Offsets 0, 2 and 4 are the float positions of x/y, u/v and the context coordinate inside
        // each six-float vertex.
        setAttribute(4, contextCoords);
    }

    @Override
    protected void onEnable(GlProgram program) {
        contextCoordLocation = program.getAttributeLocation("a_contextCoord", false);
        // 4 is the float offset within each vertex where the constructor put the context
        // coordinate.
        bindAttribute(contextCoordLocation, 4);
    }

    @Override
    protected void onDisable() {
        GlResource.Companion.disableVertexAttribArray(contextCoordLocation);
    }

    public void bind(GlProgram program) {
        enable(program);
    }

    public void release() {
        disable();
    }
}
