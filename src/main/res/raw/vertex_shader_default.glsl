// Passes the quad of a GlRectMode through: a_position in GL vertex coordinates, a_texCoord with
// v = 0 at the first row of the texture.
attribute vec4 a_position;
attribute vec2 a_texCoord;

varying vec2 v_texCoord;

void main() {
    gl_Position = a_position;
    v_texCoord = a_texCoord;
}
