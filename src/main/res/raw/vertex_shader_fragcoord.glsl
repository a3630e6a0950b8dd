// Passes the position in the viewport, 0 to 1 from its left bottom, instead of a texture
// coordinate.
attribute vec4 a_position;

varying vec2 v_texCoord;

void main() {
    gl_Position = a_position;
    v_texCoord = a_position.xy * 0.5 + 0.5;
}
