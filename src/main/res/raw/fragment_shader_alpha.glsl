// Shows the alpha channel of the texture as gray.
precision mediump float;

uniform sampler2D u_image;

varying vec2 v_texCoord;

void main() {
    gl_FragColor = vec4(vec3(texture2D(u_image, v_texCoord).a), 1.0);
}
