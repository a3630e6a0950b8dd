// Masks the image to a round crop: only the circle of u_radius * u_scale around u_center, and only
// where the image is, stays visible; the edges fade over one pixel of the target.
precision highp float;

uniform sampler2D u_image;
// The region the target shows (left, top, width, height) and its size in pixels.
uniform vec4 u_region;
uniform vec2 u_size;
// The image bounds (left, top, right, bottom) and the matrix from region to image coordinates,
// uploaded by rows, so a row vector times it maps a point.
uniform vec4 u_imageBounds;
uniform mat3 u_transformation;
uniform vec2 u_center;
uniform float u_radius;
uniform float u_scale;

varying vec2 v_texCoord;

void main() {
    vec2 position = u_region.xy + v_texCoord * u_region.zw;
    float pixel = u_region.z / u_size.x;
    float circle = clamp((u_radius * u_scale - distance(position, u_center)) / pixel + 0.5, 0.0, 1.0);

    vec2 imagePosition = (vec3(position, 1.0) * u_transformation).xy;
    vec2 inside = step(u_imageBounds.xy, imagePosition) * step(imagePosition, u_imageBounds.zw);

    gl_FragColor = texture2D(u_image, v_texCoord) * circle * inside.x * inside.y;
}
