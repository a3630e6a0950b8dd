// The face of a round brush: a disc over the quad in u_color that is solid up to u_hardness of
// its radius and fades out towards the edge.
precision mediump float;

uniform vec4 u_color;
uniform float u_hardness;

varying vec2 v_texCoord;

void main() {
    float distanceToCenter = distance(v_texCoord, vec2(0.5)) * 2.0;
    float hardness = min(u_hardness, 0.999);
    gl_FragColor = u_color * (1.0 - smoothstep(hardness, 1.0, distanceToCenter));
}
