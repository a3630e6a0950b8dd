// Draws into a level of a virtual mip map, which is padded on each side. offset holds the relative
// padding of the target (left, top, right, bottom); the texture coordinate is given in the
// unpadded image, so it runs below 0 and above 1 inside the padding.
attribute vec4 a_position;
attribute vec2 a_texCoord;

uniform vec4 offset;

varying vec2 v_texCoord;

void main() {
    gl_Position = a_position;
    v_texCoord = (a_texCoord - offset.xy) / (vec2(1.0) - offset.xy - offset.zw);
}
