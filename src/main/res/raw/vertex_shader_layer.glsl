// The quad of a layer (GlLayerRect): besides the texture coordinate of the layer it passes the
// context coordinate, where the vertex lies in the context rect, 0 to 1 from its left top.
attribute vec4 a_position;
attribute vec2 a_texCoord;
attribute vec2 a_contextCoord;

varying vec2 v_texCoord;
varying vec2 v_contextCoord;

void main() {
    gl_Position = a_position;
    v_texCoord = a_texCoord;
    v_contextCoord = a_contextCoord;
}
