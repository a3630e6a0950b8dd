// Like vertex_shader_default, and passes the position scaled to the aspect of the viewport: x runs
// from -u_aspect to u_aspect and y from -1 to 1.
attribute vec4 a_position;
attribute vec2 a_texCoord;

uniform float u_aspect;

varying vec2 v_texCoord;
varying vec2 v_position;

void main() {
    gl_Position = a_position;
    v_texCoord = a_texCoord;
    v_position = vec2(a_position.x * u_aspect, a_position.y);
}
