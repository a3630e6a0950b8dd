// Draws a frame through a color matrix; the matrix carries the opacity of the frame. Colors are
// premultiplied by alpha.
precision mediump float;

uniform sampler2D u_image;
uniform mat4 u_colorMatrix;
uniform vec4 u_colorOffset;

varying vec2 v_texCoord;

void main() {
    // The matrix is uploaded by rows, so a row vector times it applies the color matrix.
    gl_FragColor = clamp(texture2D(u_image, v_texCoord) * u_colorMatrix + u_colorOffset, 0.0, 1.0);
}
