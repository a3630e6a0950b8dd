// Draws a painted chunk in the brush color: the chunk texture gives the coverage, u_color the
// color, premultiplied by its alpha.
precision mediump float;

uniform sampler2D u_image;
uniform vec4 u_color;

varying vec2 v_texCoord;

void main() {
    gl_FragColor = u_color * texture2D(u_image, v_texCoord).a;
}
